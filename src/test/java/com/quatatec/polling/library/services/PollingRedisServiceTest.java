/*
 * Checks the cache service against a live Redis store. It covers the disconnected flag, the
 * joining lock and its expiry, the mapping from participant to session, cached message bundles in
 * their plain and formatted forms, and broadcaster ids. Each test uses random ids so that its keys
 * do not clash with those of other runs.
 */
package com.quatatec.polling.library.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.quatatec.polling.library.enums.SessionEndingReason;
import com.quatatec.polling.library.models.GenericSessionClosedMessage;
import com.quatatec.polling.library.models.HeartbeatMessage;
import com.quatatec.polling.library.models.PollingMessage;
import com.quatatec.polling.library.models.PollingMessageBundle;
import com.quatatec.polling.library.rabbit.PollingNames;
import com.quatatec.polling.library.redis.PollingKeys;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;

@SpringBootTest
class PollingRedisServiceTest {
  @Autowired
  private PollingRedisService pollingRedis;
  @Autowired
  private SessionCacheService sessionCache;
  @Autowired
  private StringRedisTemplate redis;
  @Autowired
  private ObjectMapper mapper;

  @Test
  void presenceAndJoinLock() {
    String deviceId = UUID.randomUUID().toString();
    pollingRedis.setDisconnectedParticipant(deviceId);
    assertTrue(pollingRedis.isDisconnectedParticipant(deviceId));
    pollingRedis.removeDisconnectedParticipant(deviceId);
    assertFalse(pollingRedis.isDisconnectedParticipant(deviceId));

    // setJoiningSession works as a lock: it returns true when it takes the key and false while the
    // key exists. After removal the lock can be taken again.
    assertTrue(pollingRedis.setJoiningSession(deviceId));
    assertFalse(pollingRedis.setJoiningSession(deviceId));
    // The TTL must lie between 1 and 60 seconds, so a lock that is never released frees itself.
    // getExpire returns -1 for a key with no expiry and -2 for a missing key, and both fail the
    // check.
    long ttl = redis.getExpire(PollingKeys.getKey(PollingKeys.JOINING_SESSION, deviceId));
    assertTrue(ttl > 0 && ttl <= 60, "expires within a minute: " + ttl);
    pollingRedis.removeJoiningSession(deviceId);
    assertTrue(pollingRedis.setJoiningSession(deviceId));
    pollingRedis.removeJoiningSession(deviceId);

    String sessionId = UUID.randomUUID().toString();
    // getParticipantSessionId reads the mapping that the join writes, and it returns null once the
    // participant has left.
    sessionCache.participantJoinSession(sessionId, deviceId, "{}", "Guest");
    assertEquals(sessionId, pollingRedis.getParticipantSessionId(deviceId));
    sessionCache.participantLeaveSession(deviceId, sessionId, UUID.randomUUID());
    assertNull(pollingRedis.getParticipantSessionId(deviceId));
  }

  @Test
  void messageCacheAndBroadcasterIds() throws Exception {
    UUID sessionId = UUID.randomUUID();
    String deviceId = UUID.randomUUID().toString();
    String presenterQueue = PollingNames.getPresenterQueueName(sessionId);
    String participantQueue = PollingNames.getParticipantQueueName(sessionId, deviceId);
    GenericSessionClosedMessage closed = new GenericSessionClosedMessage();
    closed.setReason(SessionEndingReason.PRESENTER_ENDED_SESSION);
    // The bundle mixes two message types, so reading it back shows that each item keeps its own
    // type.
    PollingMessageBundle bundle = new PollingMessageBundle();
    bundle.setMessages(List.of(new HeartbeatMessage(), closed));

    String presenterBundleId = UUID.randomUUID().toString();
    // Without a formatted string, the cached plain JSON also serves as the formatted form, as the
    // check on the formatted lookup shows.
    pollingRedis.setCachedMessage(presenterQueue, presenterBundleId, bundle);
    String json = pollingRedis.getCachedMessageByQueue(presenterQueue).orElseThrow();
    PollingMessageBundle read = (PollingMessageBundle) mapper.readValue(json, PollingMessage.class);
    assertInstanceOf(HeartbeatMessage.class, read.getMessages().get(0));
    assertEquals(closed, read.getMessages().get(1));
    assertEquals(Optional.of(json), pollingRedis.getFormattedCachedMessageByQueue(presenterQueue));

    String participantBundleId = UUID.randomUUID().toString();
    // Given a formatted string, the cache returns that string unchanged as the formatted form.
    pollingRedis.setCachedMessage(participantQueue, participantBundleId, bundle, "formatted");
    assertEquals(Optional.of("formatted"),
        pollingRedis.getFormattedCachedMessageByQueue(participantQueue));

    // Deleting by queue clears both forms. Deleting by bundle id also clears both, returning true
    // when something was removed and false for an unknown id.
    pollingRedis.deleteCachedMessageByQueue(presenterQueue);
    assertEquals(Optional.empty(), pollingRedis.getCachedMessageByQueue(presenterQueue));
    assertEquals(Optional.empty(), pollingRedis.getFormattedCachedMessageByQueue(presenterQueue));
    assertTrue(pollingRedis.deleteCachedMessage(participantBundleId));
    assertEquals(Optional.empty(), pollingRedis.getCachedMessageByQueue(participantQueue));
    assertEquals(Optional.empty(), pollingRedis.getFormattedCachedMessageByQueue(participantQueue));
    assertFalse(pollingRedis.deleteCachedMessage(UUID.randomUUID().toString()));

    // The session-wide deletes take the session id and device ids and must clear the cached
    // messages and broadcaster ids of both the presenter queue and each listed participant's
    // queue; getBroadcasterUuid returns null once an id is gone.
    for (String queue : List.of(presenterQueue, participantQueue)) {
      pollingRedis.setCachedMessage(queue, UUID.randomUUID().toString(), bundle);
      pollingRedis.setBroadcasterUuid(queue, UUID.randomUUID());
    }
    pollingRedis.deleteSessionCachedMessages(sessionId, List.of(deviceId));
    pollingRedis.deleteSessionBroadCasterUuids(sessionId, List.of(deviceId));
    for (String queue : List.of(presenterQueue, participantQueue)) {
      assertEquals(Optional.empty(), pollingRedis.getCachedMessageByQueue(queue));
      assertEquals(Optional.empty(), pollingRedis.getFormattedCachedMessageByQueue(queue));
      assertNull(pollingRedis.getBroadcasterUuid(queue));
    }
  }
}
