/*
 * Builds a second RabbitMQ connection factory and connection from SharedRabbitProperties, under
 * shared bean names. Neither bean has a condition, so both exist whether or not the polling broker
 * beans do. The factory is not primary, so consumers must name it with a qualifier, as
 * SharedRabbitInitialization does.
 */
package com.quatatec.polling.library.configuration.rabbit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.connection.Connection;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(SharedRabbitProperties.class)
public class SharedRabbitConfig
{
    private static final Log log = LogFactory.getLog(SharedRabbitConfig.class);

    @Bean(name = "sharedRabbitConnectionFactory")
    public ConnectionFactory sharedRabbitConnectionFactory(SharedRabbitProperties sharedRabbitProperties)
    {
        CachingConnectionFactory connectionFactory = new CachingConnectionFactory();
        connectionFactory.setHost(sharedRabbitProperties.getHost());
        connectionFactory.setPort(sharedRabbitProperties.getPort());
        connectionFactory.setUsername(sharedRabbitProperties.getUsername());
        connectionFactory.setPassword(sharedRabbitProperties.getPassword());
        connectionFactory.setVirtualHost(sharedRabbitProperties.getVirtualHost());
        return connectionFactory;
    }

    @Bean(name = "sharedRabbitConnection")
    public Connection sharedRabbitConnection(@Qualifier("sharedRabbitConnectionFactory") ConnectionFactory connectionFactory)
    {
        log.info(connectionFactory);
        // Opened during startup; SharedRabbitInitialization depends on this bean, so a failure
        // here also stops that setup from running.
        return connectionFactory.createConnection();
    }

}
