/*
 * Starts the shared ErrorLogging utility once the application has started, using analytics and
 * account values bound into AnalyticsProperties and the RabbitMQ connection bean named
 * sharedRabbitConnection. The configuration is loaded only when all eight listed properties are
 * present, so a missing RabbitMQ or analytics setting turns error-logging setup off instead of
 * failing startup.
 */
package com.quatatec.polling.library.configuration;

import com.quatatec.spring.common.analytics.AnalyticsProperties;
import com.quatatec.spring.common.utils.ErrorLogging;

import org.springframework.amqp.rabbit.connection.Connection;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Configuration for error logging.
 */
@Configuration
@EnableConfigurationProperties(AnalyticsProperties.class)
@ConditionalOnProperty({
    "turning.account.api.applicationId",
    "turning.account.api.applicationName",
    "turning.analytics.send",
    "turning.analytics.applicationVersion",
    "turning.shared.rabbitmq.host",
    "turning.shared.rabbitmq.port",
    "turning.shared.rabbitmq.username",
    "turning.shared.rabbitmq.password"
})
public class ErrorLoggingConfig {
  /**
   * Runner to initialize error logging.
   * @param analyticsProperties reference
   * @param connection connection reference
   * @return CommandLineRunner
   */
  @Bean
  public CommandLineRunner initializeErrorLogging(AnalyticsProperties analyticsProperties,
                                                  @Qualifier("sharedRabbitConnection") Connection connection
  ) {
    // The arguments go in this fixed order: application version, application name, application id,
    // connection and the send flag, which decides whether analytics are sent.
    return args -> ErrorLogging.initialize(
        analyticsProperties.getAnalytics().getApplicationVersion(),
        analyticsProperties.getAccount().getApi().getApplicationName(),
        analyticsProperties.getAccount().getApi().getApplicationId(),
        connection,
        analyticsProperties.getAnalytics().isSend()
    );
  }
}
