/*
 * Runs one-time setup on the shared RabbitMQ connection after the bean is built. The constructor
 * receives the connection named sharedRabbitConnection. initializeExchanges then builds six
 * messaging helpers on that connection and calls createExchangeAndQueue on each.
 */
package com.quatatec.polling.library.configuration.rabbit;

import com.quatatec.messaging.library.results.ClearResponseMessaging;
import com.quatatec.messaging.library.results.GetParticipantInfoMessaging;
import com.quatatec.messaging.library.results.GetSessionInfoMessaging;
import com.quatatec.messaging.library.results.QuestionPolledMessaging;
import com.quatatec.messaging.library.results.SessionEndMessaging;
import com.quatatec.messaging.library.results.SubmitResponseMessaging;
import com.quatatec.spring.common.analytics.AnalyticsProperties;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import javax.annotation.PostConstruct;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.amqp.rabbit.connection.Connection;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(AnalyticsProperties.class)
public class SharedRabbitInitialization
{
    private final static Log log = LogFactory.getLog(SharedRabbitInitialization.class);

    private final Connection sharedRabbitConnection;

    public SharedRabbitInitialization(@Qualifier("sharedRabbitConnection") Connection sharedRabbitConnection)
    {
        this.sharedRabbitConnection = sharedRabbitConnection;
    }

    /**
     * Spring calls this once, after constructor injection. An IOException or TimeoutException that
     * escapes here aborts creation of this bean and, with it, the application context.
     */
    @PostConstruct
    public void initializeExchanges() throws IOException, TimeoutException
    {
        // Each helper is used once and not kept in a field. The calls run in this fixed order and
        // stop at the first one that throws, so the later ones never run.
        new GetSessionInfoMessaging(sharedRabbitConnection).createExchangeAndQueue();
        new SessionEndMessaging(sharedRabbitConnection).createExchangeAndQueue();
        new QuestionPolledMessaging(sharedRabbitConnection).createExchangeAndQueue();
        new GetParticipantInfoMessaging(sharedRabbitConnection).createExchangeAndQueue();
        new SubmitResponseMessaging(sharedRabbitConnection).createExchangeAndQueue();
        new ClearResponseMessaging(sharedRabbitConnection).createExchangeAndQueue();
    }
}
