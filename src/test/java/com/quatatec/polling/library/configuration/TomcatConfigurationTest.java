/*
 * Starts the web server on a random port with polling.tomcat.configuration enabled. It checks that
 * the only servlet server factory bean is the one named embeddedServletContainerFactory, and that
 * the connector it built allows unlimited keep-alive requests.
 */
package com.quatatec.polling.library.configuration;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.apache.coyote.http11.AbstractHttp11Protocol;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.embedded.tomcat.TomcatWebServer;
import org.springframework.boot.web.servlet.context.ServletWebServerApplicationContext;
import org.springframework.boot.web.servlet.server.ServletWebServerFactory;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
    properties = "polling.tomcat.configuration=true")
class TomcatConfigurationTest {
  @Autowired
  private ServletWebServerApplicationContext context;

  @Test
  void tomcatComesFromTheConfiguration() {
    assertArrayEquals(new String[] {"embeddedServletContainerFactory"},
        context.getBeanNamesForType(ServletWebServerFactory.class));
    TomcatWebServer server = (TomcatWebServer) context.getWebServer();
    AbstractHttp11Protocol<?> protocol =
        (AbstractHttp11Protocol<?>) server.getTomcat().getConnector().getProtocolHandler();
    // In Tomcat, -1 for max keep-alive requests means no limit on requests per kept-alive
    // connection.
    assertEquals(-1, protocol.getMaxKeepAliveRequests());
  }
}
