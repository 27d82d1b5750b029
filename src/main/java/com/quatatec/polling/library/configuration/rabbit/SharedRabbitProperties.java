/*
 * Binds turning.shared.rabbitmq settings, separate from the polling server's prefix, through
 * Lombok's setters; an unset port stays 0.
 */
package com.quatatec.polling.library.configuration.rabbit;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Connection settings of the shared RabbitMQ server.
 */
@Data
@ConfigurationProperties("turning.shared.rabbitmq")
public class SharedRabbitProperties
{
    private String host;
    private int port;
    private String username;
    private String password;
    private String virtualHost;
}
