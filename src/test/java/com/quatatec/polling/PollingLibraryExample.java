/*
 * Starts the Spring application and walks one session through its whole life against the message
 * broker, the cache and the database. It creates the session exchange and queues, joins a guest,
 * publishes a waiting message and reads it back from the guest's queue, then inserts a session row
 * and reads its state before leaving and tearing everything down. All steps share one session UUID
 * and one device id, and the order matters: the queues must exist before publishing, and the
 * guest's queue is read before the exchange is destroyed.
 */
package com.quatatec.polling;

import com.quatatec.polling.library.models.GenericWaitingMessage;
import com.quatatec.polling.library.rabbit.PollingNames;
import com.quatatec.polling.library.services.PollingMessageService;
import com.quatatec.polling.library.services.PollingRedisService;
import com.quatatec.polling.library.services.SessionCacheService;
import com.quatatec.polling.library.services.data.SessionDataService;
import com.rabbitmq.client.Channel;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.jooq.DSLContext;
import org.springframework.amqp.rabbit.connection.Connection;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * A polling service in short: starts the library and walks through a session once.
 * Also the application that the tests start.
 */
@SpringBootApplication(scanBasePackages = "com.quatatec")
public class PollingLibraryExample {

  public static void main(String[] args) throws Exception {
    ConfigurableApplicationContext context = SpringApplication.run(PollingLibraryExample.class, args);
    PollingMessageService messages = context.getBean(PollingMessageService.class);
    SessionCacheService sessionCache = context.getBean(SessionCacheService.class);
    UUID sessionUuid = UUID.randomUUID();
    // The readable session id is "EX" plus the first six characters of the UUID in upper case, so
    // a UUID starting "3f2a9c1b-" gives "EX3F2A9C"; broker names use the UUID itself.
    String sessionId = "EX" + sessionUuid.toString().substring(0, 6).toUpperCase();

    messages.createSessionExchangeQueue(sessionUuid);
    System.out.println("Exchange: " + PollingNames.getExchangeName(sessionUuid));
    String deviceId = sessionCache.getGuestDeviceId();
    sessionCache.participantJoinSession(sessionId, deviceId, "{}", "Guest " + deviceId);
    messages.createParticipantQueue(sessionUuid, deviceId);
    System.out.println("Guest joined: " + deviceId);

    messages.publishToExchange(sessionUuid, new GenericWaitingMessage());
    Connection connection = context.getBean("pollingRabbitConnection", Connection.class);
    try (Channel channel = connection.createChannel(false)) {
      // basicGet with auto-ack removes the message from the queue, and it returns null when the
      // queue is empty, so getBody fails if the publish did not reach this queue.
      byte[] body = channel.basicGet(PollingNames.getParticipantQueueName(sessionUuid, deviceId), true)
          .getBody();
      System.out.println("Participant received: " + new String(body, StandardCharsets.UTF_8));
    }
    System.out.println("Participant's session: "
        + context.getBean(PollingRedisService.class).getParticipantSessionId(deviceId));

    // The row is inserted directly in state WAITING so that selectSessionState has a session to
    // find; orElseThrow fails if no state comes back.
    context.getBean(DSLContext.class).execute(
        "INSERT INTO session (session_name, presenter_id, state) VALUES (?, ?, 'WAITING')",
        sessionId, UUID.randomUUID());
    System.out.println("Session state: "
        + context.getBean(SessionDataService.class).selectSessionState(sessionId).orElseThrow());

    // The guest leaves before destroyExchange, which is given the guest's device id so that its
    // queue is removed along with the exchange.
    sessionCache.participantLeaveSession(deviceId, sessionId, sessionUuid);
    messages.destroyExchange(sessionUuid, List.of(deviceId));
    // SpringApplication.exit closes the context and returns the exit code that System.exit then
    // uses.
    System.exit(SpringApplication.exit(context));
  }
}
