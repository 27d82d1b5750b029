/*
 * Builds the primary RabbitMQ connection factory and an eagerly opened connection for the polling
 * server, both configured from PollingRabbitProperties. The two beans exist only when
 * polling.server.use-local is absent or set to "false". Any other value, such as "true", leaves
 * them out. The shared factory from SharedRabbitConfig is then the only ConnectionFactory left in
 * the context.
 */
package com.quatatec.polling.library.configuration.rabbit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.connection.Connection;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

@Configuration
@EnableConfigurationProperties(PollingRabbitProperties.class)
@ConditionalOnProperty(name = "polling.server.use-local", havingValue = "false", matchIfMissing = true)
public class PollingRabbitConfig
{
    private static final Log log = LogFactory.getLog(PollingRabbitConfig.class);

    /**
     * Marked primary so that a ConnectionFactory injected without a qualifier resolves to this
     * bean rather than to sharedRabbitConnectionFactory.
     */
    @Primary
    @Bean(name = "pollingRabbitConnectionFactory")
    public ConnectionFactory pollingRabbitConnectionFactory(PollingRabbitProperties pollingRabbitProperties)
    {
        CachingConnectionFactory connectionFactory = new CachingConnectionFactory();
        connectionFactory.setHost(pollingRabbitProperties.getHost());
        connectionFactory.setPort(pollingRabbitProperties.getPort());
        connectionFactory.setUsername(pollingRabbitProperties.getUsername());
        connectionFactory.setPassword(pollingRabbitProperties.getPassword());
        connectionFactory.setVirtualHost(pollingRabbitProperties.getVirtualHost());
        return connectionFactory;
    }

    @Bean(name = "pollingRabbitConnection")
    public Connection pollingRabbitConnection(@Qualifier("pollingRabbitConnectionFactory") ConnectionFactory connectionFactory)
    {
        log.info(connectionFactory);
        // The connection opens while the context starts, so an unreachable broker or bad
        // credentials make startup fail instead of the first message.
        return connectionFactory.createConnection();
    }

}
