package com.quatatec.polling.library.services;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quatatec.polling.library.models.PollingMessageBundle;
import com.quatatec.polling.library.rabbit.PollingNames;
import com.quatatec.polling.library.redis.PollingKeys;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * Service for interacting with the polling Redis instance.
 */
@Service
public class PollingRedisService {
  /**
   * Cached bundles live in three hashes: CACHED_MESSAGES and CACHED_MESSAGES_FORMATTED are keyed
   * by bundle id, and CACHED_MESSAGES_KEYS maps each queue name to the id of its current bundle.
   */
  private final StringRedisTemplate redisTemplate;

  private final ObjectMapper mapper;

  /**
   * Remove a disconnected participant.
   * @param deviceId - deviceId of the participant to remove
   */
  public void removeDisconnectedParticipant(String deviceId) {
    redisTemplate.opsForSet().remove(PollingKeys.DISCONNECTED_PARTICIPANTS, deviceId);
  }

  /**
   * Add a disconnected participant.
   * @param deviceId String
   */
  public void setDisconnectedParticipant(String deviceId) {
    // This is a set, so marking the same device twice leaves one entry, and removing an absent
    // device does nothing.
    redisTemplate.opsForSet().add(PollingKeys.DISCONNECTED_PARTICIPANTS, deviceId);
  }

  /**
   * Returns true if a participant is disconnected.
   *
   * @param deviceId - deviceId of the participant to check
   *
   * @return boolean
   */
  public boolean isDisconnectedParticipant(String deviceId) {
    return redisTemplate.opsForSet()
        .isMember(PollingKeys.DISCONNECTED_PARTICIPANTS, deviceId);
  }

  /**
   * Set that a device is in the process of resyncing. This will prevent extra requests from being
   * processed.
   * @param deviceId - device Id
   * @return boolean of if the setting was successful
   */
  public boolean setJoiningSession(String deviceId) {
    String joiningKey = PollingKeys.getKey(PollingKeys.JOINING_SESSION, deviceId);
    // setIfAbsent writes only when the key is missing, so among concurrent callers for one device
    // exactly one gets true and the rest are refused.
    final boolean keyWasSet = redisTemplate.opsForValue().setIfAbsent(joiningKey, "true");
    // Only the caller that created the key sets the expiry, so a refused call never extends the
    // one-minute window of a key that is already held.
    if (keyWasSet) {
      // We want this to expire in case of an error
      redisTemplate.expire(joiningKey, 1, TimeUnit.MINUTES);
    }
    return keyWasSet;
  }

  /**
   * Remove that a device is in the process of resyncing.
   * @param deviceId - device Id
   */
  public void removeJoiningSession(String deviceId) {
    String joiningKey = PollingKeys.getKey(PollingKeys.JOINING_SESSION, deviceId);
    redisTemplate.delete(joiningKey);
  }

  /**
   * Gets the participant's session Id. If the Participant does not have a sessionId then the return
   * is null.
   *
   * @param deviceId - deviceId of the participant to check.
   * @return String of participant SessionId
   */
  public String getParticipantSessionId(String deviceId) {
    return (String) redisTemplate.opsForHash()
        .get(PollingKeys.PARTICIPANTS_IN_SESSION, deviceId);
  }

  /**
   * Set a cached message bundle for the queue.
   * Also caches a formatted message that is created out of the messageBundle
   * @param queueName - queue name
   * @param id - message id
   * @param messageBundle - message bundle to cache
   * @throws JsonProcessingException - thrown if the message bundle cannot be stringified
   */
  public void setCachedMessage(String queueName, String id, PollingMessageBundle messageBundle)
      throws JsonProcessingException {
    // With no separate formatted text, the formatted entry holds the same JSON as the bundle
    // itself.
    setCachedMessage(queueName, id, messageBundle, mapper.writeValueAsString(messageBundle));
  }

  /**
   * Set a cached message bundle for the queue.
   * Also caches the given formatted messages for the same id
   * @param queueName - queue name
   * @param id - message id
   * @param messageBundle - message bundle to cache
   * @param formattedMessages - stringified formatted messages
   * @throws JsonProcessingException - thrown if the message bundle cannot be stringified
   */
  public void setCachedMessage(String queueName, String id, PollingMessageBundle messageBundle,
      String formattedMessages)
      throws JsonProcessingException {
    // The bundle is serialized as an argument before the first put, so a serialization failure
    // throws before anything is written.
    redisTemplate.opsForHash()
        .put(PollingKeys.CACHED_MESSAGES, id, mapper.writeValueAsString(messageBundle));
    redisTemplate.opsForHash()
        .put(PollingKeys.CACHED_MESSAGES_FORMATTED, id, formattedMessages);
    // This overwrites the queue's previous pointer. The bundle stored under the old id stays in
    // both hashes until deleteCachedMessage is called with that id.
    redisTemplate.opsForHash()
        .put(PollingKeys.CACHED_MESSAGES_KEYS, queueName, id);
  }

  /**
   * Get cachedMessage by queueName.
   *
   * @param queueName - String
   * @return optional string
   */
  public Optional<String> getCachedMessageByQueue(String queueName) {
    String bundleId = (String) redisTemplate.opsForHash()
        .get(PollingKeys.CACHED_MESSAGES_KEYS, queueName);
    Optional<String> bundle = Optional.empty();
    // A pointer whose bundle was already deleted gives an empty result, the same as a queue with
    // no pointer.
    if (bundleId != null) {
      bundle = Optional.ofNullable((String) redisTemplate.opsForHash()
          .get(PollingKeys.CACHED_MESSAGES, bundleId));
    }
    return bundle;
  }

  /**
   * Get cached formatted message by queue name.
   * @param queueName - String
   * @return optional string
   */
  public Optional<String> getFormattedCachedMessageByQueue(String queueName) {
    String bundleId = (String) redisTemplate.opsForHash()
        .get(PollingKeys.CACHED_MESSAGES_KEYS, queueName);
    Optional<String> bundle = Optional.empty();
    if (bundleId != null) {
      bundle = Optional.ofNullable((String) redisTemplate.opsForHash()
          .get(PollingKeys.CACHED_MESSAGES_FORMATTED, bundleId));
    }
    return bundle;
  }

  /**
   * Delete cached message bundle for queue.
   * @param queueName - queue name to delete bundle
   */
  public void deleteCachedMessageByQueue(String queueName) {
    String bundleId = (String) redisTemplate.opsForHash()
        .get(PollingKeys.CACHED_MESSAGES_KEYS, queueName);
    // The pointer goes first, so lookups by this queue return empty even if the bundle deletes
    // below never run.
    redisTemplate.opsForHash().delete(PollingKeys.CACHED_MESSAGES_KEYS, queueName);
    if (bundleId != null) {
      deleteCachedMessage(bundleId);
    }
  }

  /**
   * Delete cached message by cached bundle Id.
   * @param bundleId - bundle Id to delete
   * @return boolean - true if successfully deleted
   */
  public boolean deleteCachedMessage(String bundleId) {
    long numDeleted = redisTemplate.opsForHash()
        .delete(PollingKeys.CACHED_MESSAGES, bundleId);

    numDeleted += redisTemplate.opsForHash()
        .delete(PollingKeys.CACHED_MESSAGES_FORMATTED, bundleId);

    // Returns true when either hash held the id. For example, a bundle entry with no formatted
    // entry gives 1 + 0 = 1 and still counts as deleted.
    return (numDeleted != 0);
  }

  /**
   * Delete all broadcaster UUIDs for a session and participants.
   * @param sessionId - sessionId to delete from
   * @param participantDeviceIds - participant device Ids of the session
   */
  public void deleteSessionBroadCasterUuids(UUID sessionId, List<String> participantDeviceIds) {
    // The presenter queue is always cleared; with an empty participant list it is the only one
    // cleared.
    deleteBroadcasterUuid(PollingNames.getPresenterQueueName(sessionId));
    participantDeviceIds.forEach(deviceId -> {
      deleteBroadcasterUuid(PollingNames.getParticipantQueueName(sessionId, deviceId));
    });
  }

  /**
   * Delete all of the cached message bundles for a session.
   * @param sessionId - sessionId to delete from
   * @param participantDeviceIds - participant device Ids of the session
   */
  public void deleteSessionCachedMessages(UUID sessionId, List<String> participantDeviceIds) {
    deleteCachedMessageByQueue(PollingNames.getPresenterQueueName(sessionId));
    participantDeviceIds.forEach(deviceId -> {
      deleteCachedMessageByQueue(PollingNames.getParticipantQueueName(sessionId, deviceId));
    });
  }

  /**
   * Set the broadcast UUID for a queue name.
   * @param queueName - queue name to set
   * @param uuid - uuid to set
   */
  public void setBroadcasterUuid(String queueName, UUID uuid) {
    redisTemplate.opsForHash().put(PollingKeys.BROADCASTER_UUID, queueName, uuid.toString());
  }

  /**
   * Get the broadcast UuId of a queue.
   * @param queueName - queue name to set
   * @return UUID
   */
  public UUID getBroadcasterUuid(String queueName) {
    String id = (String) redisTemplate.opsForHash().get(PollingKeys.BROADCASTER_UUID, queueName);
    // Null when the queue has no entry. A stored value that is not a UUID string makes fromString
    // throw IllegalArgumentException.
    return id != null ? UUID.fromString(id) : null;
  }

  /**
   * Delete the broadcaster UuId for a queue.
   * @param queueName - queue name to delete
   */
  public void deleteBroadcasterUuid(String queueName) {
    redisTemplate.opsForHash().delete(PollingKeys.BROADCASTER_UUID, queueName);
  }

  /**
   * Constructor.
   * @param redisTemplate StringRedisTemplate
   * @param mapper - ObjectMapper
   */
  public PollingRedisService(StringRedisTemplate redisTemplate,
      ObjectMapper mapper) {
    this.redisTemplate = redisTemplate;
    this.mapper = mapper;
  }
}
