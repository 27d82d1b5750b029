/*
 * Builds RabbitMQ names from a session UUID: participant queues become "sessionId:deviceId", the
 * presenter queue "sessionId:presenter", and the session exchange "sessionIdExchange", with
 * MessageFormat rendering the UUID through toString.
 */
package com.quatatec.polling.library.rabbit;

import java.text.MessageFormat;
import java.util.UUID;

public class PollingNames {

    public static final String RESPONSE_QUEUE = "responseQueue";

    public static String getParticipantQueueName(UUID sessionId, String participantDeviceId) {
        return MessageFormat.format("{0}:{1}", sessionId, participantDeviceId);
    }

    public static String getPresenterQueueName(UUID sessionId) {
        return MessageFormat.format("{0}:presenter", sessionId);
    }

    public static String getExchangeName(UUID sessionId) {
        return MessageFormat.format("{0}Exchange", sessionId);
    }

}
