/*
 * Spring binds turning.polling.rabbitmq properties to these fields through Lombok's setters; an
 * unset port stays 0, the int default.
 */
package com.quatatec.polling.library.configuration.rabbit;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Connection settings of the polling RabbitMQ server.
 */
@Data
@ConfigurationProperties("turning.polling.rabbitmq")
public class PollingRabbitProperties
{
    private String host;
    private int port;
    private String username;
    private String password;
    private String virtualHost;
}
