/*
 * Integration tests that run the session cache service inside a full Spring context against a live
 * Redis. Most tests write hash fields and set members straight into Redis through
 * StringRedisTemplate, then read them back through the service. Others call the service's writers
 * and inspect the raw keys. JUnit builds a new instance for each test method, so every test gets
 * fresh random session and device ids. Keys written by one test therefore never feed another.
 */
package com.quatatec.polling.library.services;

import static com.quatatec.polling.library.redis.PollingKeys.getKey;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatatec.common.exceptions.NotFoundException;
import com.quatatec.polling.library.enums.FieldOption;
import com.quatatec.polling.library.enums.GenericErrorType;
import com.quatatec.polling.library.enums.SelfPacedErrorType;
import com.quatatec.polling.library.exceptions.TypeErrorException;
import com.quatatec.polling.library.models.InvalidStateErrorResponseModel;
import com.quatatec.polling.library.models.ResponsesModel;
import com.quatatec.polling.library.models.SessionOptions;
import com.quatatec.polling.library.rabbit.PollingNames;
import com.quatatec.polling.library.redis.PollingKeys;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import jooq.enums.MessagingModeType;
import jooq.enums.SessionStateType;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;

@SpringBootTest
class SessionCacheServiceTest {
  @Autowired
  private SessionCacheService sessionCache;
  @Autowired
  private PollingRedisService pollingRedis;
  @Autowired
  private StringRedisTemplate redis;

  /**
   * Upper-cased so that later lookups with the lower-cased id can check that values stored under
   * the upper-case id are still found.
   */
  private final String sessionId = UUID.randomUUID().toString().toUpperCase();
  private final String deviceId = UUID.randomUUID().toString();

  /**
   * Stores the value's toString form, as StringRedisTemplate holds only strings. Enums go in as
   * their names, UUIDs as canonical text and a Long such as 1234L as "1234".
   */
  private void put(String key, String field, Object value) {
    redis.opsForHash().put(key, field, value.toString());
  }

  @Test
  void guestDeviceIdsCountDown() {
    String first = sessionCache.getGuestDeviceId();
    String second = sessionCache.getGuestDeviceId();
    assertTrue(first.matches("[0-9A-F]+") && second.matches("[0-9A-F]+"), first + " " + second);
    // parseUnsignedLong is used because a 16-digit hex id above 7FFFFFFFFFFFFFFF would make
    // parseLong throw.
    assertEquals(Long.parseUnsignedLong(first, 16) - 1, Long.parseUnsignedLong(second, 16));
  }

  @Test
  void sessionLookups() throws Exception {
    // Nothing is seeded yet, so these show the empty results. Missing scoring info is
    // Optional.empty, and a null or unknown session id counts as inactive instead of throwing.
    assertEquals(Optional.empty(), sessionCache.getQuestionScoringInfo(sessionId));
    assertFalse(sessionCache.isActiveSession(null));
    assertFalse(sessionCache.isActiveSession(sessionId));
    // The ACTIVE_SESSION hash maps the upper-case session id to the presenter's device id. The
    // reads below use the lower-case id.
    put(PollingKeys.ACTIVE_SESSION, sessionId, "presenter-device");
    assertTrue(sessionCache.isActiveSession(sessionId.toLowerCase()));
    assertEquals("presenter-device", sessionCache.getPresenterDeviceId(sessionId.toLowerCase()));
    put(PollingKeys.FORMATTED_SESSION_ID, sessionId, "Session-1");
    assertEquals("Session-1", sessionCache.getFormattedSessionId(sessionId.toLowerCase()));

    // Stored with a leading zero; the assertion requires the version to come back as the exact
    // string "02", not as a number.
    put(PollingKeys.API_VERSION, sessionId, "02");
    put(PollingKeys.SESSION_STATUS, sessionId, SessionStateType.REVIEW);
    put(PollingKeys.MESSAGING_MODE, sessionId, MessagingModeType.PRESENTER_ONLY);
    // The JSON keys firstName, lastName and email each map onto a FieldOption constant by name.
    put(PollingKeys.CURRENT_SESSION_OPTIONS_ID, sessionId,
        "{\"firstName\":\"REQUIRED\",\"lastName\":\"OPTIONAL\",\"email\":\"HIDDEN\"}");
    assertEquals("02", sessionCache.getSessionVersion(sessionId));
    assertEquals(SessionStateType.REVIEW, sessionCache.getSessionStatus(sessionId));
    assertEquals(MessagingModeType.PRESENTER_ONLY, sessionCache.getMessagingMode(sessionId));
    SessionOptions options = sessionCache.getSessionOptions(sessionId);
    assertEquals(List.of(FieldOption.REQUIRED, FieldOption.OPTIONAL, FieldOption.HIDDEN),
        List.of(options.getFirstName(), options.getLastName(), options.getEmail()));

    UUID pollingSessionId = UUID.randomUUID();
    UUID courseId = UUID.randomUUID();
    UUID currentSessionId = UUID.randomUUID();
    // Both ids read as Optional.empty until their hash fields exist.
    assertEquals(Optional.empty(), sessionCache.getSessionPollingSessionId(sessionId));
    assertEquals(Optional.empty(), sessionCache.getSessionCourseId(sessionId));
    put(PollingKeys.POLLING_SESSION_ID, sessionId, pollingSessionId);
    put(PollingKeys.SESSION_COURSE_ID, sessionId, courseId);
    put(PollingKeys.CURRENT_SESSION_ID, sessionId, currentSessionId);
    assertEquals(Optional.of(pollingSessionId), sessionCache.getSessionPollingSessionId(sessionId));
    assertEquals(Optional.of(courseId), sessionCache.getSessionCourseId(sessionId));
    assertEquals(currentSessionId, sessionCache.getCurrentSession(sessionId));
    // The 5000 ms tolerance against the local clock only passes if getRedisTime returns epoch
    // milliseconds.
    assertTrue(Math.abs(sessionCache.getRedisTime() - System.currentTimeMillis()) < 5000);

    // The status is REVIEW and no CURRENT_MESSAGE is stored, so the read fails. The error body
    // carries INVALID_STATE and the session's current state. Once the message is stored at the
    // next put, the same call returns it.
    TypeErrorException error = assertThrows(TypeErrorException.class,
        () -> sessionCache.getSessionMessage(sessionId));
    InvalidStateErrorResponseModel body = (InvalidStateErrorResponseModel) error.getResponseModel();
    assertEquals(GenericErrorType.INVALID_STATE, body.getType());
    assertEquals(SessionStateType.REVIEW, body.getState());
    put(PollingKeys.CURRENT_MESSAGE, sessionId, "Welcome");
    assertEquals("Welcome", sessionCache.getSessionMessage(sessionId));
  }

  @Test
  void joiningAndLeaving() {
    UUID sessionUuid = UUID.randomUUID();
    String fields = "{\"firstName\":\"Ada\"}";
    // The participant set key is derived from the string session id. The queue name instead uses a
    // separate session UUID together with the device id.
    String participants = getKey(PollingKeys.PARTICIPANTS_FOR_SESSION, sessionId);
    String queue = PollingNames.getParticipantQueueName(sessionUuid, deviceId);
    // A join adds the device to the session's participant set, stores the fields JSON under the
    // device in PARTICIPANT_FIELDS, and records the display name.
    sessionCache.participantJoinSession(sessionId, deviceId, fields, "Ada L.");
    assertTrue(redis.opsForSet().isMember(participants, deviceId));
    assertEquals(fields, redis.opsForHash().get(PollingKeys.PARTICIPANT_FIELDS, deviceId));
    assertEquals("Ada L.", sessionCache.getMessagingDisplayName(deviceId));
    sessionCache.queueParticipantToSession(sessionId, deviceId);
    assertTrue(redis.opsForSet()
        .isMember(getKey(PollingKeys.ADD_PARTICIPANT_TO_SESSION, sessionId), deviceId));
    // The value expected here is the fields JSON stored by the join above, so this step depends on
    // the join running first.
    sessionCache.addSelfPacedParticipant(sessionId, deviceId);
    assertEquals(fields, redis.opsForHash()
        .get(PollingKeys.getSelfPacedParticipantsKey(sessionId), deviceId));

    // Seeds a disconnected flag and a broadcaster UUID so the test can check that leaving clears
    // both.
    pollingRedis.setDisconnectedParticipant(deviceId);
    pollingRedis.setBroadcasterUuid(queue, UUID.randomUUID());
    // The argument order here is device, then session, then session UUID, unlike the join's
    // session-then-device order.
    sessionCache.participantLeaveSession(deviceId, sessionId, sessionUuid);
    assertFalse(redis.opsForSet().isMember(participants, deviceId));
    assertNull(redis.opsForHash().get(PollingKeys.PARTICIPANT_FIELDS, deviceId));
    assertNull(sessionCache.getMessagingDisplayName(deviceId));
    assertFalse(pollingRedis.isDisconnectedParticipant(deviceId));
    assertNull(pollingRedis.getBroadcasterUuid(queue));
  }

  @Test
  void currentQuestion() throws Exception {
    put(PollingKeys.SESSION_STATUS, sessionId, SessionStateType.PRESENTATION_POLLING);
    // With the session polling but no question stored, the model read throws TypeErrorException.
    // The limits, id and open-time reads throw NotFoundException instead.
    assertThrows(TypeErrorException.class, () -> sessionCache.getQuestionModel(sessionId));
    assertThrows(NotFoundException.class, () -> sessionCache.getQuestionLimits(sessionId));
    assertThrows(NotFoundException.class, () -> sessionCache.getQuestionId(sessionId));
    assertThrows(NotFoundException.class,
        () -> sessionCache.getPresentationPollingOpenTime(sessionId));

    // The %s is filled with the question type, so one template tests two types.
    String question = "{\"type\":\"%s\",\"text\":\"Rate it\",\"clientJsonData\":{\"points\":5}}";
    // For LIKERT_SCALE, clientJsonData comes back as the raw JSON text of the nested object. For
    // MULTIPLE_CHOICE the same stored JSON yields null, so the type decides whether that field is
    // kept.
    put(PollingKeys.CURRENT_QUESTION_MODEL, sessionId, String.format(question, "LIKERT_SCALE"));
    assertEquals("{\"points\":5}", sessionCache.getQuestionModel(sessionId).getClientJsonData());
    put(PollingKeys.CURRENT_QUESTION_MODEL, sessionId, String.format(question, "MULTIPLE_CHOICE"));
    assertEquals("Rate it", sessionCache.getQuestionModel(sessionId).getText());
    assertNull(sessionCache.getQuestionModel(sessionId).getClientJsonData());

    UUID questionId = UUID.randomUUID();
    put(PollingKeys.CURRENT_QUESTION_LIMITS, sessionId, "{\"responseLimit\":2,\"length\":140}");
    put(PollingKeys.CURRENT_QUESTION_ID, sessionId, questionId);
    // Stored as the text "1234" and expected back as the long 1234.
    put(PollingKeys.PRESENTATION_POLLING_OPEN, sessionId, 1234L);
    // Question content is keyed by the question id, not by the session id.
    put(PollingKeys.CURRENT_QUESTION_CONTENT, questionId.toString(), "<p>Rate it</p>");
    put(PollingKeys.CURRENT_QUESTION_SCORING_INFO, sessionId, "{\"correctAnswers\":[\"A\"]}");
    put(PollingKeys.LATE_JOIN_MESSAGE, sessionId, "Join late");
    assertEquals(140, sessionCache.getQuestionLimits(sessionId).getLength());
    assertEquals(questionId, sessionCache.getQuestionId(sessionId));
    assertEquals(1234L, sessionCache.getPresentationPollingOpenTime(sessionId));
    assertEquals("<p>Rate it</p>", sessionCache.getQuestionContent(questionId));
    assertEquals(List.of("A"),
        sessionCache.getQuestionScoringInfo(sessionId).orElseThrow().getCorrectAnswers());
    assertEquals("Join late", sessionCache.getLateJoinMessage(sessionId));
    // First-response-only is set membership of the session id, so it is false until the id is
    // added.
    assertFalse(sessionCache.isFirstResponseOnly(sessionId));
    redis.opsForSet().add(PollingKeys.FIRST_RESPONSE_ONLY, sessionId);
    assertTrue(sessionCache.isFirstResponseOnly(sessionId));
  }

  @Test
  void review() throws Exception {
    // Unlike the current-question reads, the review reads return null rather than throwing when
    // nothing is stored.
    assertNull(sessionCache.getSessionCorrectAnswer(sessionId));
    assertNull(sessionCache.getSessionChart(sessionId));
    put(PollingKeys.CURRENT_REVIEW_CORRECT_ANSWER, sessionId,
        "{\"correctAnswerList\":[\"B\"],\"rangeMin\":\"1\",\"rangeMax\":\"5\"}");
    put(PollingKeys.CURRENT_REVIEW_CHART, sessionId, "{\"values\":[{\"label\":\"B\",\"value\":3}]}");
    assertEquals(List.of("B"), sessionCache.getSessionCorrectAnswer(sessionId).getCorrectAnswerList());
    assertEquals("5", sessionCache.getSessionCorrectAnswer(sessionId).getRangeMax());
    assertEquals(3, sessionCache.getSessionChart(sessionId).getValues().get(0).getValue());
  }

  @Test
  void presentationResponses() throws Exception {
    // An unknown device/session pair yields an empty list, not null. After removeCurrentResponses
    // it is empty again.
    assertEquals(List.of(), sessionCache.getCurrentResponses(deviceId, sessionId));
    sessionCache.setCurrentResponses(deviceId, sessionId, List.of("A", "C"));
    assertEquals(List.of("A", "C"), sessionCache.getCurrentResponses(deviceId, sessionId));
    sessionCache.removeCurrentResponses(deviceId, sessionId);
    assertEquals(List.of(), sessionCache.getCurrentResponses(deviceId, sessionId));

    UUID responseId = UUID.randomUUID();
    assertNull(sessionCache.getCurrentResponseId(deviceId, sessionId));
    sessionCache.setCurrentResponseId(deviceId, sessionId, responseId);
    assertEquals(responseId, sessionCache.getCurrentResponseId(deviceId, sessionId));
    // remove takes the session id first, whereas get and set take the device id first.
    sessionCache.removeSessionResponseId(sessionId, deviceId);
    assertNull(sessionCache.getCurrentResponseId(deviceId, sessionId));
  }

  @Test
  void selfPacedTestData() {
    // The status is SELF_PACED_POLLING but no test UUID is stored, so the read throws until the
    // next put supplies one.
    put(PollingKeys.SESSION_STATUS, sessionId, SessionStateType.SELF_PACED_POLLING);
    assertThrows(TypeErrorException.class, () -> sessionCache.getSelfPacedTestUuid(sessionId));
    UUID testUuid = UUID.randomUUID();
    put(PollingKeys.SELF_PACED_TEST_UUID, sessionId, testUuid);
    assertEquals(testUuid, sessionCache.getSelfPacedTestUuid(sessionId));

    assertEquals(Optional.empty(),
        sessionCache.getSelfPacedVersionAssignmentForDevice(sessionId, deviceId));
    assertEquals(Optional.empty(), sessionCache.getAssignedVersion(sessionId, deviceId));
    UUID versionId = UUID.randomUUID();
    // A version's JSON is stored under its id in the session's SELF_PACED_VERSION hash, and the
    // device-to-version mapping in the assignment hash. The device lookup needs both entries to
    // return the version named "Version A".
    put(getKey(PollingKeys.SELF_PACED_VERSION, sessionId), versionId.toString(),
        "{\"versionId\":\"" + versionId + "\",\"name\":\"Version A\"}");
    put(PollingKeys.getVersionAssignmentKey(sessionId), deviceId, versionId);
    assertEquals("Version A", sessionCache
        .getSelfPacedVersionAssignmentForDevice(sessionId, deviceId).orElseThrow().getName());
    assertEquals(Optional.of(versionId.toString()),
        sessionCache.getAssignedVersion(sessionId, deviceId));

    UUID questionId = UUID.randomUUID();
    // isPartOfVersion tests membership in the version's question-id set. The device id was never
    // added, so it gives false.
    redis.opsForSet().add(PollingKeys.getSelfPacedQuestionIdsKey(versionId.toString()),
        questionId.toString());
    assertTrue(sessionCache.isPartOfVersion(versionId.toString(), questionId.toString()));
    assertFalse(sessionCache.isPartOfVersion(versionId.toString(), deviceId));
    put(getKey(PollingKeys.SELF_PACED_CONTENT, sessionId), questionId.toString(), "<p>Q1</p>");
    put(PollingKeys.VERSION_ASSIGNMENT_MESSAGE, sessionId, "You have version A");
    put(PollingKeys.SELF_PACED_END_MESSAGE, sessionId, "Thank you");
    assertEquals("<p>Q1</p>", sessionCache.getSelfPacedQuestionContent(sessionId, questionId));
    assertEquals("You have version A", sessionCache.getVersionAssignmentMessage(sessionId));
    assertEquals("Thank you", sessionCache.getSelfPacedEndMessage(sessionId));
  }

  @Test
  void selfPacedResponses() {
    UUID first = UUID.randomUUID();
    UUID second = UUID.randomUUID();
    // Submissions merge by question id. The first call stores A for the first question. The second
    // replaces it with B and adds C, D for the second question. So the final read is first to B
    // and second to C, D.
    sessionCache.setSelfPacedSubmittedResponses(sessionId, deviceId,
        List.of(new ResponsesModel(first, List.of("A"))), false);
    sessionCache.setSelfPacedSubmittedResponses(sessionId, deviceId, List.of(
        new ResponsesModel(first, List.of("B")), new ResponsesModel(second, List.of("C", "D"))),
        false);
    assertFalse(sessionCache.isFinalSubmit(sessionId, deviceId));
    // A final submit with an empty list keeps the earlier responses and only sets the final flag.
    sessionCache.setSelfPacedSubmittedResponses(sessionId, deviceId, List.of(), true);
    assertTrue(sessionCache.isFinalSubmit(sessionId, deviceId));
    // Collectors.toMap throws on a repeated key, so the read also shows that each question id
    // appears once.
    Map<UUID, List<String>> read = sessionCache.getSelfPacedSubmittedResponses(sessionId, deviceId)
        .stream().collect(Collectors.toMap(ResponsesModel::getId, ResponsesModel::getResponses));
    assertEquals(Map.of(first, List.of("B"), second, List.of("C", "D")), read);

    // A second final submit is refused with FINAL_SUBMIT_ALREADY_RECEIVED.
    TypeErrorException error = assertThrows(TypeErrorException.class, () -> sessionCache
        .setSelfPacedSubmittedResponses(sessionId, deviceId, List.of(), true));
    assertEquals(SelfPacedErrorType.FINAL_SUBMIT_ALREADY_RECEIVED,
        error.getResponseModel().getType());
  }

  @Test
  void remotePollClickers() {
    UUID locationId = UUID.randomUUID();
    String clickerId = UUID.randomUUID().toString();
    String remotePolls = PollingKeys.getSessionRemotePollsKey(sessionId);
    // The remote poll location is added to the session before the clicker is attached to that
    // location.
    sessionCache.addRemotePollToSession(sessionId, locationId);
    sessionCache.addClickerToSession(clickerId, sessionId, locationId);
    assertTrue(redis.opsForSet().isMember(remotePolls, locationId.toString()));
    assertTrue(sessionCache.clickerInSession(clickerId, sessionId));
    // The device id is used as a session id that was never set up, so the clicker is not found
    // there.
    assertFalse(sessionCache.clickerInSession(clickerId, deviceId));
    assertTrue(sessionCache.getClickerResponderId(clickerId).isPresent());

    // Removing the remote poll also drops the clicker under that location, including its responder
    // id.
    sessionCache.removeRemotePollFromSession(sessionId, locationId);
    assertFalse(redis.opsForSet().isMember(remotePolls, locationId.toString()));
    assertFalse(sessionCache.clickerInSession(clickerId, sessionId));
    assertEquals(Optional.empty(), sessionCache.getClickerResponderId(clickerId));
    // A null clicker id yields Optional.empty rather than throwing.
    assertEquals(Optional.empty(), sessionCache.getClickerResponderId(null));
  }
}
