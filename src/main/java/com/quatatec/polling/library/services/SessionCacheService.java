package com.quatatec.polling.library.services;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quatatec.common.exceptions.NotFoundException;
import com.quatatec.messaging.library.results.model.ScoringData;
import com.quatatec.polling.library.callbacks.GetSelfPacedResponsesCallback;
import com.quatatec.polling.library.callbacks.SetSelfPacedResponsesCallback;
import com.quatatec.polling.library.exceptions.TypeErrorException;
import com.quatatec.polling.library.models.ChartDataModel;
import com.quatatec.polling.library.models.CorrectAnswerDataModel;
import com.quatatec.polling.library.models.InvalidStateErrorResponseModel;
import com.quatatec.polling.library.models.QuestionLimitsModel;
import com.quatatec.polling.library.models.QuestionModel;
import com.quatatec.polling.library.models.ResponsesModel;
import com.quatatec.polling.library.models.SelfPacedVersionAssignmentModel;
import com.quatatec.polling.library.models.SessionOptions;
import com.quatatec.polling.library.rabbit.PollingNames;
import com.quatatec.polling.library.redis.PollingKeys;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import jooq.enums.MessagingModeType;
import jooq.enums.SessionStateType;

import org.springframework.data.redis.connection.RedisServerCommands;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.SessionCallback;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * Service that interacts with the sessionCache Redis instance.
 */
@Service
public class SessionCacheService {
  /**
   * Only the ACTIVE_SESSION and FORMATTED_SESSION_ID lookups upper-case the session id. Every
   * other hash here uses the id as given, so callers must pass it in the case it was stored.
   */
  private final StringRedisTemplate redisTemplate;

  private final ObjectMapper mapper;

  /**
   * Get a new guest deviceId.
   * @return String - hex formatted guest deviceId
   */
  public String getGuestDeviceId() {
    // Guest device IDs are taken from a counter that only ever decrements.
    return Long.toHexString(
        redisTemplate.opsForValue().increment(PollingKeys.MAX_DEVICE_ID, -1))
        .toUpperCase();
  }

  /**
   * Is the sessionId an active session in redis or not.
   *
   * @param sessionId - used to check redis
   * @return boolean
   */
  public boolean isActiveSession(String sessionId) {
    boolean isActive = false;
    // A null id returns false instead of failing on toUpperCase.
    if (sessionId != null) {
      isActive = redisTemplate.opsForHash().hasKey(PollingKeys.ACTIVE_SESSION, sessionId
          .toUpperCase());
    }
    return isActive;
  }

  /**
   * Gets the session name.
   *
   * @param sessionId - sessionId to get the name for
   *
   * @return String
   */
  public String getFormattedSessionId(String sessionId) {
    // Unlike isActiveSession there is no null check, so a null id throws NullPointerException.
    return (String) redisTemplate.opsForHash().get(PollingKeys.FORMATTED_SESSION_ID,
        sessionId.toUpperCase());
  }

  /**
   * Get the device Id of a presenter from session Id.
   * @param sessionId - sessionId of the session
   * @return String
   */
  public String getPresenterDeviceId(final String sessionId) {
    return (String) redisTemplate.opsForHash().get(PollingKeys.ACTIVE_SESSION, sessionId
        .toUpperCase());
  }

  /**
   * Associates a participant to a session. Added a participant to a session set to make determining
   * who's in what session, which participants are going to which session, etc.
   *
   * @param sessionId - session participant is associating with
   * @param deviceId - device Id of the participant joining the session
   * @param jsonFields - participant field as a string
   * @param displayName - participants display name as a string
   */
  public void participantJoinSession(final String sessionId, final String deviceId,
      final String jsonFields, final String displayName) {
    // Joining writes four structures: the session's participant set and three per-device hashes.
    // participantLeaveSession removes the same four, so both methods must change together.
    redisTemplate.opsForSet().add(PollingKeys
        .getKey(PollingKeys.PARTICIPANTS_FOR_SESSION, sessionId), deviceId);
    // Each device maps to one session. Joining a second session overwrites this entry but leaves
    // the device in the first session's participant set.
    redisTemplate.opsForHash().put(PollingKeys.PARTICIPANTS_IN_SESSION, deviceId, sessionId);
    redisTemplate.opsForHash().put(PollingKeys.PARTICIPANT_FIELDS, deviceId, jsonFields);
    redisTemplate.opsForHash().put(PollingKeys.MESSAGING_DISPLAY_NAME, deviceId,
        displayName);
  }

  /**
   * Disassociates a participant from a session. Removes them from the redis lists that are
   * monitored, etc.
   *
   * @param deviceId - deviceId of the participant getting removed
   * @param sessionId - the sessionId id participant is originally associated with
   * @param sessionUuid - the session UUID
   */
  public void participantLeaveSession(String deviceId, String sessionId, UUID sessionUuid) {
    // The broadcaster entry removed at the end is found only if sessionUuid matches the UUID used
    // when the participant's queue name was built.
    redisTemplate.opsForSet().remove(PollingKeys
        .getKey(PollingKeys.PARTICIPANTS_FOR_SESSION, sessionId), deviceId);
    redisTemplate.opsForHash().delete(PollingKeys.PARTICIPANTS_IN_SESSION, deviceId);
    redisTemplate.opsForHash().delete(PollingKeys.PARTICIPANT_FIELDS, deviceId);
    redisTemplate.opsForHash().delete(PollingKeys.MESSAGING_DISPLAY_NAME, deviceId);

    // Leaving also clears the disconnected flag, so a device that rejoins later does not start out
    // marked disconnected.
    redisTemplate.opsForSet().remove(PollingKeys.DISCONNECTED_PARTICIPANTS,
        deviceId);

    // Remove broadcaster Uuid
    redisTemplate.opsForHash().delete(PollingKeys.BROADCASTER_UUID,
        PollingNames.getParticipantQueueName(sessionUuid, deviceId));
  }

  /**
   * Returns the messaging display name of a participant for messaging purposes.
   * Returns a string, which could be null.
   *
   * @param deviceId - device Id of the user to check
   * @return String
   */
  public String getMessagingDisplayName(String deviceId) {
    return (String) redisTemplate.opsForHash().get(PollingKeys.MESSAGING_DISPLAY_NAME, deviceId);
  }

  /**
   * Get the messaging mode for a session.
   * @param sessionId - sessionId to check
   * @return MessagingModeType
   */
  public MessagingModeType getMessagingMode(String sessionId) {
    String mode = (String) redisTemplate.opsForHash().get(PollingKeys.MESSAGING_MODE, sessionId);
    // valueOf throws NullPointerException when the session has no mode entry. It throws
    // IllegalArgumentException when the stored text matches no MessagingModeType constant.
    return MessagingModeType.valueOf(mode);
  }

  /**
   * Get the session options for a session.
   * @param sessionId - sessionId to check
   * @return SessionOptions
   * @throws IOException - if cannot be parsed into SessionOptions
   */
  public SessionOptions getSessionOptions(String sessionId) throws IOException {
    String currentSessionOptionsId =
        (String) redisTemplate.opsForHash().get(PollingKeys.CURRENT_SESSION_OPTIONS_ID, sessionId);
    // The value in this hash is itself the SessionOptions JSON and is parsed directly.
    return mapper.readValue(currentSessionOptionsId,
        SessionOptions.class);
  }

  /**
   * Add the participant to the self paced participants Hash.
   *
   * @param sessionId sessionId for the session
   * @param deviceId deviceId of the user
   */
  public void addSelfPacedParticipant(String sessionId, String deviceId) {
    // This copies the fields stored by participantJoinSession, so it must run after the device has
    // joined; otherwise there is nothing to copy.
    String participantFields =
        (String) redisTemplate.opsForHash().get(PollingKeys.PARTICIPANT_FIELDS, deviceId);
    String key = PollingKeys.getSelfPacedParticipantsKey(sessionId);
    redisTemplate.opsForHash().put(key, deviceId, participantFields);
  }

  /**
   * Get the api version of a session.
   * @param sessionId - sessionId to get version for
   * @return String
   */
  public String getSessionVersion(String sessionId) {
    return (String) redisTemplate.opsForHash().get(PollingKeys.API_VERSION, sessionId);
  }

  /**
   * Get the session state status.
   * @param sessionId - session id to check
   * @return SessionStateType
   */
  public SessionStateType getSessionStatus(String sessionId) {
    String sessionStatus =
        (String) redisTemplate.opsForHash().get(PollingKeys.SESSION_STATUS, sessionId);
    // The failure modes match getMessagingMode: a missing status throws NullPointerException and
    // an unknown one throws IllegalArgumentException.
    return SessionStateType.valueOf(sessionStatus);
  }

  /**
   * Get the current session message for a session.
   * @param sessionId - sessionId to get message for
   * @return String - message
   */
  public String getSessionMessage(String sessionId) {
    String message =
        (String) redisTemplate.opsForHash().get(PollingKeys.CURRENT_MESSAGE, sessionId);
    // A missing message is reported as a state error carrying the current status. If the status
    // itself is missing, getSessionStatus throws first.
    if (message == null) {
      SessionStateType currentState = getSessionStatus(sessionId);
      throw new TypeErrorException(new InvalidStateErrorResponseModel(currentState));
    }
    return message;
  }

  /**
   * Queues a participant to be added to a session.
   * @param deviceId - deviceId of the participantAdded to queue
   * @param sessionId - session Id to queue participant to
   */
  public void queueParticipantToSession(String sessionId, String deviceId) {
    // This is a set, so queueing the same device twice keeps one entry.
    redisTemplate.opsForSet().add(PollingKeys.getKey(PollingKeys.ADD_PARTICIPANT_TO_SESSION,
        sessionId), deviceId);
  }

  /**
   * Get the polling session Id for a sessionId.
   * @param sessionId - sessionId to match
   * @return optional pollingSessionId
   */
  public Optional<UUID> getSessionPollingSessionId(String sessionId) {
    String pollingSessionId =
        (String) redisTemplate.opsForHash().get(PollingKeys.POLLING_SESSION_ID, sessionId);
    // A missing entry gives an empty result; a malformed one throws IllegalArgumentException.
    UUID uuid = null;
    if (pollingSessionId != null) {
      uuid = UUID.fromString(pollingSessionId);
    }
    return Optional.ofNullable(uuid);
  }


  /**
   * Get the question model for a sessionId.
   * @param sessionId - sessionId to check
   * @return questionModel
   * @throws IOException - thrown if an error occurred.
   */
  public QuestionModel getQuestionModel(String sessionId) throws IOException {
    String questionJson =
        (String) redisTemplate.opsForHash().get(PollingKeys.CURRENT_QUESTION_MODEL, sessionId);
    // A missing question model is reported the same way as a missing session message.
    if (questionJson == null) {
      SessionStateType currentState = getSessionStatus(sessionId);
      throw new TypeErrorException(new InvalidStateErrorResponseModel(currentState));
    }
    return mapper.readValue(questionJson, QuestionModel.class);
  }

  /**
   * Get the session correct answer.
   * @param sessionId - sessionId to check
   * @return CorrectAnswerDataModel - correct answer, or null if none is set
   * @throws IOException - thrown if an error occurred.
   */
  public CorrectAnswerDataModel getSessionCorrectAnswer(String sessionId) throws IOException {
    String correctAnswerData =
        (String) redisTemplate.opsForHash().get(PollingKeys.CURRENT_REVIEW_CORRECT_ANSWER,
            sessionId);
    // Unlike the question model, a missing correct answer is not an error and yields null.
    return correctAnswerData != null ? mapper
        .readValue(correctAnswerData, CorrectAnswerDataModel.class) : null;
  }

  /**
   * Get the chart data for a session.
   * @param sessionId - sessionId to match
   * @return ChartData
   * @throws IOException - thrown if an error occurred.
   */
  public ChartDataModel getSessionChart(String sessionId) throws IOException {
    String chartData =
        (String) redisTemplate.opsForHash().get(PollingKeys.CURRENT_REVIEW_CHART, sessionId);
    return chartData != null ? mapper.readValue(chartData, ChartDataModel.class) : null;
  }

  /**
   * Gets the self paced test uuid for a sessionId.
   * @param sessionId - sessionId to get testId for
   * @return UUID
   */
  public UUID getSelfPacedTestUuid(String sessionId) {
    String selfPacedTestId =
        (String) redisTemplate.opsForHash().get(PollingKeys.SELF_PACED_TEST_UUID, sessionId);
    if (selfPacedTestId == null) {
      SessionStateType currentState = getSessionStatus(sessionId);
      throw new TypeErrorException(new InvalidStateErrorResponseModel(currentState));
    }
    return UUID.fromString(selfPacedTestId);
  }

  /**
   * Gets the version by the versionId. The type of SelfPacedVersion is the
   * SelfPacedVersionAssignment. The key is versionId and the value is the selfPacedVersion.
   * @param sessionId - sessionId to get the selfPacedVersion by identifier
   * @param versionId - version uuid of the selfPacedVersion
   * @return Optional self paced version assignment, empty if it could not be parsed
   */
  public Optional<SelfPacedVersionAssignmentModel> getSelfPacedVersionAssignment(String sessionId,
                                                                                 UUID versionId) {
    String selfPacedVersionKey = PollingKeys.getKey(PollingKeys.SELF_PACED_VERSION,
        sessionId);
    // Version assignments live in a per-session hash keyed by the string form of the version UUID.
    String selfPacedVersionString =
        (String) redisTemplate.opsForHash().get(selfPacedVersionKey, versionId.toString());

    SelfPacedVersionAssignmentModel selfPacedVersionAssignmentModel;

    try {
      // Unparseable JSON is swallowed and gives the same empty result as a missing entry, so
      // callers cannot tell the two apart.
      selfPacedVersionAssignmentModel = selfPacedVersionString == null ? null
          : mapper.readValue(selfPacedVersionString, SelfPacedVersionAssignmentModel.class);
    } catch (IOException e) {
      selfPacedVersionAssignmentModel = null;
    }
    return Optional.ofNullable(selfPacedVersionAssignmentModel);
  }

  /**
   * Gets the assigned selfPacedVersion assignment for a device.
   * @param sessionId - sessionId to check
   * @param deviceId - deviceId of the user to check
   * @return optional self paced version assignment, will be empty if none was assigned.
   */
  public Optional<SelfPacedVersionAssignmentModel> getSelfPacedVersionAssignmentForDevice(
      String sessionId, String deviceId) {
    String versionAssignmentKey = PollingKeys.getVersionAssignmentKey(sessionId);
    String selfPacedVersionId =
        (String) redisTemplate.opsForHash().get(versionAssignmentKey, deviceId);

    if (selfPacedVersionId == null) {
      return Optional.empty();
    }

    // The stored assignment must be a UUID string; otherwise fromString throws
    // IllegalArgumentException rather than returning empty.
    return getSelfPacedVersionAssignment(sessionId, UUID.fromString(selfPacedVersionId));
  }

  /**
   * Used to determine if a specific questionId is part of an assigned selfPacedVersion.
   * @param selfPacedVersionId - selfPacedVersionId to check against
   * @param questionId - questionId to check if part of selfPacedVersion
   * @return true if part of selfPacedVersion. false otherwise
   */
  public boolean isPartOfVersion(String selfPacedVersionId, String questionId) {
    // Question ids are kept in a set per version id, so an unknown version id gives false, not an
    // error.
    return redisTemplate.opsForSet()
        .isMember(PollingKeys.getSelfPacedQuestionIdsKey(selfPacedVersionId), questionId);
  }

  /**
   * Gets the versionId of an assigned selfPacedVersion
   * @param sessionId - sessionId to check for the assignment
   * @param deviceId - deviceId of the user to check
   * @return Optional string - of the selfPacedVersionId. An empty optional if a selfPacedVersion
   *     was never assigned.
   */
  public Optional<String> getAssignedVersion(String sessionId, String deviceId) {
    String versionAssignmentKey = PollingKeys.getVersionAssignmentKey(sessionId);
    return Optional.ofNullable(
        (String) redisTemplate.opsForHash().get(versionAssignmentKey, deviceId));
  }

  /**
   * Return question content for a questionId.
   * @param sessionId - sessionId of session to check
   * @param questionId - question id to match
   * @return String
   */
  public String getSelfPacedQuestionContent(String sessionId, UUID questionId) {
    String selfPacedContentKey = PollingKeys.getKey(PollingKeys.SELF_PACED_CONTENT,
        sessionId);
    return (String) redisTemplate.opsForHash()
        .get(selfPacedContentKey, questionId.toString());
  }

  /**
   * Return the version assignment message for self paced software mode.
   *
   * @param sessionId - sessionId of the session
   * @return String
   */
  public String getVersionAssignmentMessage(String sessionId) {
    return (String) redisTemplate.opsForHash().get(PollingKeys.VERSION_ASSIGNMENT_MESSAGE,
        sessionId);
  }

  /**
   * Returns true if the participant has submitted their final submission.
   * @param sessionId - sessionId to check
   * @param deviceId - device Id to check
   * @return boolean
   */
  public boolean isFinalSubmit(String sessionId, String deviceId) {
    String selfPacedResponsesKey = PollingKeys.getSelfPacedResponsesKey(sessionId, deviceId);
    // A final submission is marked by the presence of the FINAL_RESPONSE field in the device's
    // responses hash, whatever its value.
    return redisTemplate.opsForHash().hasKey(selfPacedResponsesKey,
        PollingKeys.FINAL_RESPONSE);
  }

  /**
   * Set self paced responses for a sessionId.
   * @param sessionId - sessionId to modify
   * @param deviceId - deviceId of user who is submitting responses
   * @param listOfResponses - list of responses to add
   * @param isFinalSubmit - if this is the users final submit
   */
  public void setSelfPacedSubmittedResponses(String sessionId, String deviceId,
      List<ResponsesModel> listOfResponses, boolean isFinalSubmit) {
    boolean success = false;
    // Keep retrying the callback until its commands return results.
    while (!success) {
      SessionCallback<List<Object>> callback = new SetSelfPacedResponsesCallback(sessionId,
          deviceId, listOfResponses, isFinalSubmit, mapper, this);
      List<Object> results = redisTemplate.execute(callback);
      // A null or empty result counts as not applied. There is no attempt limit, so the loop ends
      // only when a run returns at least one result.
      if (results != null && results.size() > 0) {
        success = true;
      }
    }
  }

  /**
   * Get the currently submitted responses for the self paced session.
   * @param sessionId - sessionId of the session
   * @param deviceId - deviceId of the participant
   * @return List<ResponsesModel>
   */
  public List<ResponsesModel> getSelfPacedSubmittedResponses(String sessionId, String deviceId) {
    List<ResponsesModel> selfPacedResponses = new ArrayList<>();
    boolean success = false;
    // The retry rule matches setSelfPacedSubmittedResponses: a null or empty result means try
    // again with a fresh callback.
    while (!success) {
      SessionCallback<List<Object>> callback = makeGetSelfPacedResponsesCallback(sessionId,
          deviceId);
      List<Object> results = redisTemplate.execute(callback);
      if (results != null && results.size() > 0) {
        // Responses are read from the callback that just succeeded, so data from a failed attempt
        // is never returned.
        selfPacedResponses = ((GetSelfPacedResponsesCallback) callback).getSelfPacedResponses();
        success = true;
      }
    }
    return selfPacedResponses;

  }

  /**
   * Get the self paced ending message for a session.
   * @param sessionId - sessionId to get message for
   * @return String
   */
  public String getSelfPacedEndMessage(String sessionId) {
    return (String) redisTemplate.opsForHash().get(PollingKeys.SELF_PACED_END_MESSAGE, sessionId);
  }

  /**
   * Get the late join message for a session.
   *
   * @param sessionId - session Id to get message for
   * @return string
   */
  public String getLateJoinMessage(String sessionId) {
    return (String) redisTemplate.opsForHash().get(PollingKeys.LATE_JOIN_MESSAGE, sessionId);
  }

  /**
   * Is this session first response only?
   * @param sessionId - sessionId to check
   * @return true if first response only enabled. False otherwise.
   */
  public boolean isFirstResponseOnly(String sessionId) {
    return redisTemplate.opsForSet().isMember(PollingKeys.FIRST_RESPONSE_ONLY, sessionId);
  }

  /**
   * Save the responses associated with a question during review.
   * @param deviceId - deviceId of participant to save for
   * @param sessionId - sessionId id participant is associated with
   * @param responses - the list of responses, stored json serialized
   * @throws JsonProcessingException - if json serialization fails
   */
  public void setCurrentResponses(String deviceId, String sessionId,
      List<String> responses) throws JsonProcessingException {
    String presentationResponseKey = PollingKeys.getKey(
        PollingKeys.PARTICIPANT_PRESENTATION_RESPONSE, sessionId);
    // The responses are stored as a JSON array so getCurrentResponses can read them back as a
    // list.
    String responsesJson = mapper.writeValueAsString(responses);
    redisTemplate.opsForHash().put(presentationResponseKey, deviceId, responsesJson);
  }

  /**
   * Get the responses associated with a question during review.
   * @param deviceId - deviceId of participant to get for
   * @param sessionId - sessionId id participant is associated with
   * @return List<String>
   * @throws IOException - if json deserialization fails
   */
  public List<String> getCurrentResponses(String deviceId, String sessionId)
      throws IOException {
    String presentationResponseKey = PollingKeys.getKey(
        PollingKeys.PARTICIPANT_PRESENTATION_RESPONSE, sessionId);
    String responses = (String) redisTemplate.opsForHash()
        .get(presentationResponseKey, deviceId);
    // A device with nothing stored gets an empty list, never null.
    List<String> responsesList = new ArrayList<>();
    if (responses != null) {
      // This parses into a raw ArrayList. Entries are whatever JSON types were stored, which are
      // strings when written by setCurrentResponses.
      responsesList = mapper.readValue(responses, ArrayList.class);
    }
    return responsesList;
  }

  /**
   * Remove the Current Responses from the Hash.
   * @param deviceId - DeviceId of the participant
   * @param sessionId - sessionId id participant is associated with
   */
  public void removeCurrentResponses(String deviceId, String sessionId) {
    String presentationResponseKey = PollingKeys.getKey(
        PollingKeys.PARTICIPANT_PRESENTATION_RESPONSE, sessionId);
    // This removes only this device's entry; the session's hash stays for other participants.
    redisTemplate.opsForHash().delete(presentationResponseKey, deviceId);
  }

  /**
   * Set the current responseId associated with the participant during review.
   * @param deviceId - deviceId of participant
   * @param sessionId - sessionId participant is associated with
   * @param responseId - question responseId
   */
  public void setCurrentResponseId(String deviceId, String sessionId,
      UUID responseId) {
    String responseIdKey = PollingKeys.getKey(PollingKeys.PARTICIPANT_PRESENTATION_RESPONSE_ID,
        sessionId);
    redisTemplate.opsForHash().put(responseIdKey, deviceId, responseId.toString());
  }

  /**
   * Get the current responseId associated with the participant during review.
   * @param deviceId - deviceId of participant
   * @param sessionId - sessionId participant is associated with
   * @return responseId - question responseId
   */
  public UUID getCurrentResponseId(String deviceId, String sessionId) {
    String responseIdKey = PollingKeys.getKey(PollingKeys.PARTICIPANT_PRESENTATION_RESPONSE_ID,
        sessionId);
    String responseId = (String) redisTemplate.opsForHash().get(responseIdKey, deviceId);
    // Null when nothing is stored; a non-UUID value throws IllegalArgumentException.
    return responseId != null ? UUID.fromString(responseId) : null;
  }

  /**
   * Remove the current response id from redis.
   * @param sessionId - sessionId who the question belongs to
   * @param deviceId - deviceId of participant to modify
   */
  public void removeSessionResponseId(String sessionId, String deviceId) {
    String responseIdKey = PollingKeys.getKey(PollingKeys.PARTICIPANT_PRESENTATION_RESPONSE_ID,
        sessionId);
    redisTemplate.opsForHash().delete(responseIdKey, deviceId);
  }

  /**
   * Get the current question limits for a question.
   * @param sessionId - sessionId to check
   * @return QuestionLimitsModel
   * @throws IOException - thrown when error occurs.
   */
  public QuestionLimitsModel getQuestionLimits(String sessionId)
      throws IOException {
    String questionLimits =
        (String) redisTemplate.opsForHash().get(PollingKeys.CURRENT_QUESTION_LIMITS,
            sessionId);
    // Missing limits throw NotFoundException, not the state error used for a missing question
    // model.
    if (questionLimits == null) {
      throw new NotFoundException();
    }
    return mapper.readValue(questionLimits, QuestionLimitsModel.class);
  }

  /**
   * Get the question Id for the participant.
   * @param sessionId - sessionId to get the question from.
   * @return UUID of questionId
   */
  public UUID getQuestionId(String sessionId) {
    String questionId =
        (String) redisTemplate.opsForHash().get(PollingKeys.CURRENT_QUESTION_ID, sessionId);
    if (questionId == null) {
      // A missing question id throws NotFoundException rather than returning null.
      throw new NotFoundException();
    }
    return UUID.fromString(questionId);
  }

  /**
   * Get the question content for the participant.
   * @param questionId - questionId to get content for.
   * @return String of question content
   */
  public String getQuestionContent(UUID questionId) {
    return (String) redisTemplate.opsForHash().get(PollingKeys.CURRENT_QUESTION_CONTENT,
        questionId.toString());
  }

  /**
   * Get the presentation time when polling was opened.
   *
   * @param sessionId - sessionId to get presentation time
   * @return long - the time. This is the redis time, not
   *     machine time.
   */
  public long getPresentationPollingOpenTime(String sessionId) {
    String presentationPollingOpenTime = (String) redisTemplate.opsForHash()
        .get(PollingKeys.PRESENTATION_POLLING_OPEN, sessionId);
    if (presentationPollingOpenTime == null) {
      throw new NotFoundException();
    }
    // The time is stored as decimal text; a non-numeric value throws NumberFormatException.
    return Long.parseLong(presentationPollingOpenTime);
  }

  /**
   * Retrieves question scoring data for a session from Redis cache.
   *
   * @param sessionId the ID of the session to fetch scoring data for
   * @return an Optional containing the session scoring data if available, or empty if not parsed
   */
  public Optional<ScoringData> getQuestionScoringInfo(String sessionId) {
    String data = (String) redisTemplate.opsForHash()
        .get(PollingKeys.CURRENT_QUESTION_SCORING_INFO, sessionId);
    ScoringData scoringData;
    try {
      // Checked and unchecked IO failures during parsing both map to empty, as does a missing
      // entry.
      scoringData = data == null ? null : mapper.readValue(data, ScoringData.class);
    } catch (UncheckedIOException | IOException e) {
      scoringData = null;
    }

    return Optional.ofNullable(scoringData);
  }

  /**
   * Get the redis time.
   * @return long
   */
  public long getRedisTime() {
    // The value comes from the Redis server's clock, not this machine's; Spring Data returns it in
    // milliseconds.
    return redisTemplate.execute((RedisCallback<Long>) RedisServerCommands::time);
  }

  /**
   * Returns true if an id is using the specific session.
   * @param clickerId - clickerId to check
   * @param sessionId - sessionId to check if the clicker is using
   * @return boolean
   */
  public boolean clickerInSession(String clickerId, String sessionId) {
    String clickerSession = (String) redisTemplate.opsForHash()
        .get(PollingKeys.REMOTE_POLL_CLICKER_SESSIONS, clickerId);

    // A clicker with no entry, or a null sessionId argument, gives false.
    return clickerSession != null && clickerSession.equals(sessionId);
  }

  /**
   * Add a clicker to a remote poll session.
   * @param clickerId - clickerId to add to session
   * @param sessionId - sessionId to add clicker to
   * @param locationId - remote poll locationId
   */
  public void addClickerToSession(String clickerId, String sessionId, UUID locationId) {
    redisTemplate.opsForHash().put(PollingKeys.REMOTE_POLL_CLICKER_SESSIONS, clickerId, sessionId);
    // Every call generates a new responder id, so adding a clicker again replaces the id it had.
    redisTemplate.opsForHash().put(PollingKeys.REMOTE_POLL_CLICKER_RESPONDER_IDS, clickerId,
        UUID.randomUUID().toString());
    // removeRemotePollFromSession walks this per-location set to clear both clicker hashes.
    redisTemplate.opsForSet().add(PollingKeys.getRemotePollClickersKey(locationId), clickerId);
  }

  /**
   * Remove a locationId from a session, along with all of its clickers.
   * @param sessionId - sessionId to remove
   * @param locationId - locationId to remove
   */
  public void removeRemotePollFromSession(String sessionId, UUID locationId) {
    // The loop pops exactly as many members as the set held when it was sized. Each popped clicker
    // loses its session and responder id entries.
    Long size = redisTemplate.opsForSet().size(PollingKeys.getRemotePollClickersKey(locationId));
    while (size > 0) {
      String clickerId = redisTemplate.opsForSet()
          .pop(PollingKeys.getRemotePollClickersKey(locationId));
      redisTemplate.opsForHash().delete(PollingKeys.REMOTE_POLL_CLICKER_SESSIONS, clickerId);
      redisTemplate.opsForHash().delete(PollingKeys.REMOTE_POLL_CLICKER_RESPONDER_IDS, clickerId);
      size--;
    }
    // The location is removed from the session's set only after its clickers have been cleared.
    redisTemplate.opsForSet().remove(PollingKeys.getSessionRemotePollsKey(sessionId),
        locationId.toString());
  }

  /**
   * Add a remote poll to the session.
   * @param sessionId - sessionId to add to
   * @param locationId - locationId to add
   */
  public void addRemotePollToSession(String sessionId, UUID locationId) {
    redisTemplate.opsForSet().add(PollingKeys.getSessionRemotePollsKey(sessionId),
        locationId.toString());
  }

  /**
   * Get the responderId associated with a clickerId.
   * @param clickerId - clickerId to check.
   * @return Optional of UUID. Will be empty if the clickerId doesn't exists.
   */
  public Optional<UUID> getClickerResponderId(String clickerId) {
    // A null clicker id returns before Redis is queried.
    if (clickerId == null) {
      return Optional.empty();
    }
    String idString = (String) redisTemplate.opsForHash()
        .get(PollingKeys.REMOTE_POLL_CLICKER_RESPONDER_IDS, clickerId);
    if (idString == null) {
      return Optional.empty();
    }

    return Optional.of(UUID.fromString(idString));

  }

  /**
   * Gets a sessions associated courseId.
   * @param sessionId - sessionId to check
   * @return optional value of the courseId. Empty if none exists.
   */
  public Optional<UUID> getSessionCourseId(String sessionId) {
    String idString = (String) redisTemplate.opsForHash().get(PollingKeys.SESSION_COURSE_ID, sessionId);
    if (idString == null) {
      return Optional.empty();
    }
    return Optional.of(UUID.fromString(idString));
  }

  /**
   * Gets the current session Id.
   * @param sessionId - formatted sessionId to get polling ID
   * @return UUID
   */
  public UUID getCurrentSession(String sessionId) {
    String sessionIdString = (String) redisTemplate.opsForHash()
        .get(PollingKeys.CURRENT_SESSION_ID, sessionId);
    // There is no null check, so a missing entry makes UUID.fromString throw NullPointerException
    // instead of returning null.
    return UUID.fromString(sessionIdString);
  }

  /**
   * Creates a new GetSelfPacedResponsesCallback.
   * @param sessionId sessionId of the session
   * @param deviceId deviceId of the participant
   * @return GetSelfPacedResponsesCallback
   */
  GetSelfPacedResponsesCallback makeGetSelfPacedResponsesCallback(String sessionId,
      String deviceId) {
    // Each call returns a new instance, which the retry loop in getSelfPacedSubmittedResponses
    // relies on.
    return new GetSelfPacedResponsesCallback(sessionId, deviceId, mapper);
  }

  /**
   * Constructor.
   * @param redisTemplate StringRedisTemplate
   * @param mapper Object mapper
   */
  public SessionCacheService(StringRedisTemplate redisTemplate,
      ObjectMapper mapper) {
    this.redisTemplate = redisTemplate;
    this.mapper = mapper;
  }
}
