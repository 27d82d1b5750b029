/*
 * Publishes PollingMessage objects as JSON bytes to RabbitMQ and manages each session's topology:
 * a durable fanout exchange, a durable presenter queue, and non-durable participant queues bound
 * to that exchange. Every operation gets a new non-transactional channel from getChannel and runs
 * inside the executeWithChannel helpers inherited from ChannelLifecycleManager. Checked AMQP
 * exceptions in those helpers are wrapped by jOOλ Unchecked. Because participant queues bind to
 * the session exchange, createSessionExchangeQueue must run before createParticipantQueue.
 */
package com.quatatec.polling.library.services;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.BuiltinExchangeType;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.MessageProperties;
import com.quatatec.messaging.library.ChannelLifecycleManager;
import com.quatatec.polling.library.models.PollingMessage;
import com.quatatec.polling.library.rabbit.PollingNames;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jooq.lambda.Unchecked;
import org.springframework.amqp.rabbit.connection.Connection;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class PollingMessageService implements ChannelLifecycleManager {
    private static final Log log = LogFactory.getLog(PollingMessageService.class);
    /**
     * Publishes made through makePropertiesWithTimestampHeader carry this header with the send
     * time in epoch milliseconds.
     */
    public static final String HEADER_KEY_SEND_TIMESTAMP = "X-SEND-TIMESTAMP";

    @Qualifier("pollingRabbitConnection")
    private final Connection pollingRabbitConnection;
    private final ObjectMapper mapper;

    public PollingMessageService(
        @Qualifier("pollingRabbitConnection") Connection pollingRabbitConnection,
        ObjectMapper mapper
    ) {
        this.pollingRabbitConnection = pollingRabbitConnection;
        this.mapper = mapper;
    }

    public void createSessionExchangeQueue(UUID sessionId) {
        executeWithChannelUnchecked(this::getChannel, Unchecked.consumer(channel -> {
            // Declares the exchange as fanout, durable, not auto-deleted and not internal. Fanout
            // copies each message to every bound queue regardless of routing key.
            channel.exchangeDeclare(
                PollingNames.getExchangeName(sessionId), 
                BuiltinExchangeType.FANOUT,
                true, 
                false,
                false,
                null
            );
            // The presenter queue is durable, non-exclusive and not auto-deleted, and it is not
            // bound to the exchange. It receives only direct publishes, never exchange broadcasts.
            channel.queueDeclare(
                PollingNames.getPresenterQueueName(sessionId), 
                true, 
                false, 
                false, 
                null
            );
        }));
    }

    public void publishToPresenter(UUID sessionId, PollingMessage message) throws IOException {
        executeWithChannel(this::getChannel, Unchecked.consumer(channel -> {
            // The empty exchange name selects the default exchange, which routes by queue name, so
            // this reaches only the presenter queue.
            channel.basicPublish(
                "",
                PollingNames.getPresenterQueueName(sessionId), 
                makePropertiesWithTimestampHeader(true), 
                mapper.writeValueAsBytes(message)
            );
        }));
    }

    public void publishToParticipant(UUID sessionId, String deviceId, PollingMessage message) throws IOException {
        executeWithChannel(this::getChannel, Unchecked.consumer(channel -> {
            channel.basicPublish(
                "",
                PollingNames.getParticipantQueueName(sessionId, deviceId), 
                makePropertiesWithTimestampHeader(true), 
                mapper.writeValueAsBytes(message)
            );
        }));
    }

    public void publishToExchange(UUID sessionId, PollingMessage message) throws IOException {
        executeWithChannel(this::getChannel, Unchecked.consumer(channel -> {
            // Routing key is empty because a fanout exchange ignores it. Delivery mode 1 marks
            // these broadcasts as non-persistent.
            channel.basicPublish(
                PollingNames.getExchangeName(sessionId), 
                "", 
                makePropertiesWithTimestampHeader(false),
                mapper.writeValueAsBytes(message)
            );
        }));
    }

    public void publishToResponsePersistenceQueue(PollingMessage message) throws IOException {
        executeWithChannel(this::getChannel, Unchecked.consumer(channel -> {
            // Unlike the other publishes, this uses PERSISTENT_TEXT_PLAIN and so carries no
            // send-timestamp header.
            channel.basicPublish(
                "",
                PollingNames.RESPONSE_QUEUE,
                MessageProperties.PERSISTENT_TEXT_PLAIN,
                mapper.writeValueAsBytes(message)
            );
        }));
    }

    public void createParticipantQueue(UUID sessionId, String deviceId) throws IOException {
        final String queueName = PollingNames.getParticipantQueueName(sessionId, deviceId);
        executeWithChannel(this::getChannel, Unchecked.consumer(channel -> {
            // Participant queues are non-durable, non-exclusive and not auto-deleted. queueBind
            // fails with a channel error if the session exchange was never declared.
            channel.queueDeclare(queueName, false, false, false, null);
            channel.queueBind(queueName, PollingNames.getExchangeName(sessionId), sessionId.toString());
        }));
    }

    public void destroyParticipantQueue(UUID sessionId, String deviceId) throws IOException {
        executeWithChannel(this::getChannel, Unchecked.consumer(channel -> {
            // Deleting a queue discards any undelivered messages still in it.
            channel.queueDelete(PollingNames.getParticipantQueueName(sessionId, deviceId));
        }));
    }

    public void destroyExchange(UUID sessionId, List<String> participantDeviceIds) throws IOException {
        executeWithChannel(this::getChannel, Unchecked.consumer(channel -> {
            // The exchange is deleted first, then the presenter queue, then each participant queue
            // in list order. Unchecked.consumer rethrows an IOException unchecked, so one failed
            // deletion skips the rest.
            channel.exchangeDelete(PollingNames.getExchangeName(sessionId));
            channel.queueDelete(PollingNames.getPresenterQueueName(sessionId));

            participantDeviceIds
                .stream()
                .map(deviceId -> PollingNames.getParticipantQueueName(sessionId, deviceId))
                .forEach(Unchecked.consumer(channel::queueDelete));
        }));
    }


    @Override
    public Log logger() {
        return PollingMessageService.log;
    }

    /**
     * Timestamps the properties at build time. Delivery mode 2 makes the message persistent and 1
     * makes it transient.
     */
    private AMQP.BasicProperties makePropertiesWithTimestampHeader(boolean persistent) {
        final Map<String, Object> headers = new HashMap<>();
        headers.put(HEADER_KEY_SEND_TIMESTAMP, System.currentTimeMillis());

        return new AMQP.BasicProperties.Builder()
            .contentType("text/plain")
            .deliveryMode((persistent ? 2 : 1))
            .headers(headers)
            .build();
    }
    /**
     * The false argument requests a non-transactional channel.
     */
    private Channel getChannel(){
        return pollingRabbitConnection.createChannel(false);
    }
}
