/*
 * Provides a customized embedded Tomcat factory, only when polling.tomcat.configuration is set.
 * The factory registers one connector customizer, and its overridden customizeConnector runs that
 * customizer a second time after all the others.
 */
package com.quatatec.polling.library.configuration;

import com.quatatec.polling.library.CoverageIgnore;

import org.apache.catalina.connector.Connector;
import org.apache.coyote.http11.AbstractHttp11JsseProtocol;
import org.apache.tomcat.util.net.NioChannel;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.web.embedded.tomcat.TomcatConnectorCustomizer;
import org.springframework.boot.web.embedded.tomcat.TomcatServletWebServerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnProperty( name = "polling.tomcat.configuration" )
@CoverageIgnore
public class TomcatConfiguration {

	@Bean
	public TomcatServletWebServerFactory embeddedServletContainerFactory() {
		TomcatServletWebServerFactory tomcatServletWebServerFactory = new TomcatServletWebServerFactory() {
			// Spring Boot adds its server.tomcat.* customizers after this one: apply this one again last
			@Override
			protected void customizeConnector( Connector connector ) {
				super.customizeConnector( connector );
				// This takes the first customizer in the factory's collection and relies on it
				// being the one added below.
				getTomcatConnectorCustomizers().iterator().next().customize( connector );
			}
		};
		tomcatServletWebServerFactory.addConnectorCustomizers( new TomcatConnectorCustomizer[] {

				connector -> {

					// With this setting Tomcat sends the HTTP reason phrase on the status line.
					connector.setProperty( "sendReasonPhrase", "true" );

					// The cast expects an HTTP/1.1 JSSE protocol handler over NIO, and any other
					// protocol throws ClassCastException here.
					AbstractHttp11JsseProtocol<NioChannel> handler = (AbstractHttp11JsseProtocol<NioChannel>) connector.getProtocolHandler();
					handler.setMaxKeepAliveRequests( -1 ); // allow unlimited keep alive requests
					handler.setSecure( true );
					// The acceptor thread count is set by property name as a string, so it is not
					// checked when compiled.
					handler.setProperty( "acceptorThreadCount", "2" );
				}

		} );
		return tomcatServletWebServerFactory;
	}

}
