/*
 * Exercises the message service against a live broker through one session's lifetime. It declares
 * the session exchange and two participant queues, then publishes to the exchange, to the
 * presenter, to one participant and to the response persistence queue, and reads each message
 * back. Finally it destroys the queues and the exchange and checks that they are gone. Random
 * session and device ids keep the names apart from those of other runs.
 */
package com.quatatec.polling.library.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.quatatec.polling.library.enums.SessionEndingReason;
import com.quatatec.polling.library.models.AckMessage;
import com.quatatec.polling.library.models.GenericPresentationClearResponseMessage;
import com.quatatec.polling.library.models.GenericSessionClosedMessage;
import com.quatatec.polling.library.models.HeartbeatMessage;
import com.quatatec.polling.library.models.PollingMessage;
import com.quatatec.polling.library.rabbit.PollingNames;
import com.rabbitmq.client.GetResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.AmqpException;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class PollingMessageServiceTest {
  @Autowired
  private PollingMessageService messages;
  @Autowired
  private RabbitTemplate rabbit;
  @Autowired
  private ObjectMapper mapper;

  /**
   * Takes one message with basicGet and auto-ack, so each call consumes it. The body must equal
   * the mapper's JSON for the expected message. If the queue is empty, basicGet returns null and
   * getBody fails.
   */
  private GetResponse receive(String queue, PollingMessage expected) throws Exception {
    GetResponse response = rabbit.execute(channel -> channel.basicGet(queue, true));
    assertEquals(mapper.writeValueAsString(expected),
        new String(response.getBody(), StandardCharsets.UTF_8));
    return response;
  }

  @Test
  void publishesToSessionQueuesAndDestroysThem() throws Exception {
    UUID sessionId = UUID.randomUUID();
    List<String> deviceIds = List.of(UUID.randomUUID().toString(), UUID.randomUUID().toString());
    RabbitAdmin admin = new RabbitAdmin(rabbit);
    messages.createSessionExchangeQueue(sessionId);
    for (String deviceId : deviceIds) {
      messages.createParticipantQueue(sessionId, deviceId);
    }

    GenericSessionClosedMessage closed = new GenericSessionClosedMessage();
    closed.setReason(SessionEndingReason.PRESENTER_DISCONNECTED);
    // The expected JSON puts the reason before the type.
    assertEquals("{\"reason\":\"PRESENTER_DISCONNECTED\",\"type\":\"SESSION_CLOSED\"}",
        mapper.writeValueAsString(closed));
    // One publish to the exchange must reach every participant queue, each copy carrying the send
    // timestamp header.
    messages.publishToExchange(sessionId, closed);
    for (String deviceId : deviceIds) {
      GetResponse response =
          receive(PollingNames.getParticipantQueueName(sessionId, deviceId), closed);
      assertNotNull(response.getProps().getHeaders()
          .get(PollingMessageService.HEADER_KEY_SEND_TIMESTAMP));
    }

    // The presenter queue is read without being created here, so createSessionExchangeQueue must
    // have declared it.
    messages.publishToPresenter(sessionId, new HeartbeatMessage());
    receive(PollingNames.getPresenterQueueName(sessionId), new HeartbeatMessage());
    messages.publishToParticipant(sessionId, deviceIds.get(0), new AckMessage());
    receive(PollingNames.getParticipantQueueName(sessionId, deviceIds.get(0)), new AckMessage());
    // The shared response queue is declared and then purged so that messages left over from
    // earlier runs do not make receive read the wrong body.
    admin.declareQueue(new Queue(PollingNames.RESPONSE_QUEUE));
    admin.purgeQueue(PollingNames.RESPONSE_QUEUE);
    GenericPresentationClearResponseMessage cleared = new GenericPresentationClearResponseMessage();
    cleared.setDeviceId(deviceIds.get(0));
    messages.publishToResponsePersistenceQueue(cleared);
    receive(PollingNames.RESPONSE_QUEUE, cleared);

    // Only the second participant's queue is destroyed; getQueueProperties returning null shows it
    // is gone.
    messages.destroyParticipantQueue(sessionId, deviceIds.get(1));
    assertNull(admin.getQueueProperties(
        PollingNames.getParticipantQueueName(sessionId, deviceIds.get(1))));
    // Given only the remaining device id, destroyExchange must remove the presenter queue, that
    // participant's queue and the exchange; the passive declare then throws AmqpException.
    messages.destroyExchange(sessionId, deviceIds.subList(0, 1));
    assertNull(admin.getQueueProperties(PollingNames.getPresenterQueueName(sessionId)));
    assertNull(admin.getQueueProperties(
        PollingNames.getParticipantQueueName(sessionId, deviceIds.get(0))));
    assertThrows(AmqpException.class, () -> rabbit.execute(
        channel -> channel.exchangeDeclarePassive(PollingNames.getExchangeName(sessionId))));
    // Creating a participant queue after the exchange is gone fails with IOException, and
    // destroying that queue name afterwards must complete without throwing.
    assertThrows(IOException.class, () -> messages.createParticipantQueue(sessionId, "late"));
    messages.destroyParticipantQueue(sessionId, "late");
  }
}
