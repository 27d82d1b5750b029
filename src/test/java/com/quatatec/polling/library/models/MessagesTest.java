/*
 * Checks how the application's ObjectMapper handles polling messages. Each generic message is
 * filled in, written out, read back through the PollingMessage base type and compared with its v01
 * legacy wrapper, so the generic and legacy forms must give the same JSON tree. It also checks
 * that an unknown type reads as null, that a v02 wrapper keeps the fields of the message it wraps,
 * that error bodies keep their type together with their state or mode, and that ResponsesModel
 * parses its stored JSON into a list.
 */
package com.quatatec.polling.library.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.quatatec.messaging.library.results.model.ScoringDataPoint;
import com.quatatec.messaging.library.results.model.ScoringDataRectangle;
import com.quatatec.polling.library.enums.GenericErrorType;
import com.quatatec.polling.library.enums.MessagingErrorType;
import com.quatatec.polling.library.enums.ResponseErrorType;
import com.quatatec.polling.library.enums.SessionEndingReason;
import com.quatatec.polling.library.models.v01.LeftSessionWebSocket01Message;
import com.quatatec.polling.library.models.v01.LoadTestEnd01Message;
import com.quatatec.polling.library.models.v01.ParticipantJoinSession01Message;
import com.quatatec.polling.library.models.v01.PresentationClearResponse01Message;
import com.quatatec.polling.library.models.v01.PresentationPolling01Message;
import com.quatatec.polling.library.models.v01.PresentationResponse01Message;
import com.quatatec.polling.library.models.v01.QueueClear01Message;
import com.quatatec.polling.library.models.v01.Review01Message;
import com.quatatec.polling.library.models.v01.ReviewCorrectAnswer01Message;
import com.quatatec.polling.library.models.v01.ReviewResults01Message;
import com.quatatec.polling.library.models.v01.SelfPacedPolling01Message;
import com.quatatec.polling.library.models.v01.SelfPacedResponse01Message;
import com.quatatec.polling.library.models.v01.SessionClosed01Message;
import com.quatatec.polling.library.models.v02.MessageVersionTestRabbit02Message;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jooq.enums.MessagingModeType;
import jooq.enums.QuestionType;
import jooq.enums.SessionStateType;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class MessagesTest {
  @Autowired
  private ObjectMapper mapper;

  /**
   * Writes the value to a JSON string and reads it into the given type, so a check on the result
   * passes only if both directions of the mapping agree.
   */
  private <T> T roundTrip(Object value, Class<T> type) throws Exception {
    return mapper.readValue(mapper.writeValueAsString(value), type);
  }

  @Test
  void genericMessagesAndTheirLegacyForms() throws Exception {
    // Fields get distinct values, for example dates of 1000 and 2000 milliseconds after the epoch,
    // so a field lost or swapped between the generic and legacy forms shows up.
    GenericLeftSessionWebSocketMessage left = new GenericLeftSessionWebSocketMessage();
    left.setDeviceId("A1");
    left.setTimeStamp(new Date(1000));
    GenericParticipantJoinSessionMessage joined = new GenericParticipantJoinSessionMessage();
    joined.setDeviceId("A2");
    joined.setTimeStamp(new Date(2000));
    GenericPresentationClearResponseMessage cleared = new GenericPresentationClearResponseMessage();
    cleared.setDeviceId("A3");
    cleared.setElapsedTime(30);
    cleared.setQuestionId(UUID.randomUUID());
    GenericPresentationPollingMessage polling = new GenericPresentationPollingMessage();
    polling.setQuestion(QuestionModel.builder().id(UUID.randomUUID()).type(QuestionType.MULTIPLE_CHOICE)
        .text("Pick one").answers(List.of(new AnswerModel())).build());
    GenericPresentationResponseMessage response = new GenericPresentationResponseMessage();
    response.setResponses(List.of("B"));
    response.setPointResponse(new ScoringDataPoint());
    response.setDeviceId("A4");
    response.setElapsedTime(40L);
    response.setQuestionId(UUID.randomUUID());
    GenericReviewCorrectAnswerMessage correct = new GenericReviewCorrectAnswerMessage();
    correct.setCorrectAnswerList(List.of("B"));
    correct.setRangeMin("1");
    correct.setRangeMax("5");
    correct.setCorrectAnswerRectangles(List.of(new ScoringDataRectangle()));
    GenericReviewResultsMessage results = new GenericReviewResultsMessage();
    results.setValues(List.of(new ChartBarModel()));
    GenericSelfPacedPollingMessage selfPaced = new GenericSelfPacedPollingMessage();
    selfPaced.setLateJoinMessage("Late");
    selfPaced.setUuid(UUID.randomUUID());
    GenericSelfPacedResponseMessage selfPacedResponse = new GenericSelfPacedResponseMessage();
    selfPacedResponse.setListOfResponses(List.of(new ResponsesModel(UUID.randomUUID(), List.of("C"))));
    selfPacedResponse.setDeviceId("A5");
    selfPacedResponse.setFinalResponse(true);
    GenericSessionClosedMessage closed = new GenericSessionClosedMessage();
    closed.setReason(SessionEndingReason.SERVER_SHUTTING_DOWN);

    // Each key is a generic message and its value is the v01 wrapper built from it. The load test
    // end, queue clear and review wrappers are built from null and must still match the JSON of a
    // fresh generic message. Map.ofEntries throws on equal keys, so every key must differ from the
    // others.
    Map<PollingMessage, Object> legacy = Map.ofEntries(
        Map.entry(left, new LeftSessionWebSocket01Message(left)),
        Map.entry(joined, new ParticipantJoinSession01Message(joined)),
        Map.entry(cleared, new PresentationClearResponse01Message(cleared)),
        Map.entry(polling, new PresentationPolling01Message(polling)),
        Map.entry(response, new PresentationResponse01Message(response)),
        Map.entry(correct, new ReviewCorrectAnswer01Message(correct)),
        Map.entry(results, new ReviewResults01Message(results)),
        Map.entry(selfPaced, new SelfPacedPolling01Message(selfPaced)),
        Map.entry(selfPacedResponse, new SelfPacedResponse01Message(selfPacedResponse)),
        Map.entry(closed, new SessionClosed01Message(closed)),
        Map.entry(new GenericLoadTestEndMessage(), new LoadTestEnd01Message(null)),
        Map.entry(new GenericQueueClearMessage(), new QueueClear01Message(null)),
        Map.entry(new GenericReviewMessage(), new Review01Message(null)));
    for (Map.Entry<PollingMessage, Object> entry : legacy.entrySet()) {
      PollingMessage message = entry.getKey();
      String json = mapper.writeValueAsString(message);
      // The JSON must carry a type property equal to getType(), for example
      // "type":"SESSION_CLOSED" for the closed message. Reading through PollingMessage picks the
      // subclass by that value, as the class check on the next lines shows.
      assertTrue(json.contains("\"type\":\"" + message.getType() + "\""), json);
      PollingMessage read = mapper.readValue(json, PollingMessage.class);
      assertEquals(message.getClass(), read.getClass());
      // Writing the read object again must give the identical string, so no field is lost or
      // reordered on the way through.
      assertEquals(json, mapper.writeValueAsString(read));
      // Comparing trees ignores field order, so the legacy wrapper may order its fields
      // differently but must have the same names and values.
      assertEquals(mapper.readTree(json), mapper.readTree(mapper.writeValueAsString(entry.getValue())));
    }
    // An unknown type value reads as null rather than throwing.
    assertNull(mapper.readValue("{\"type\":\"NO_SUCH_TYPE\"}", PollingMessage.class));

    // The v1 message is round-tripped and then wrapped in the v02 form; its three constructor
    // values must come back as message, extra message and device id, in that order.
    MessageVersionTestRabbit02Message versioned = new MessageVersionTestRabbit02Message(
        roundTrip(new MessageVersionTestRabbitMessage("common", "changed", "A6"),
            MessageVersionTestRabbitMessage.class));
    assertEquals(List.of("common", "changed", "A6"),
        List.of(versioned.getMessage(), versioned.getExtraMessage(), versioned.getDeviceId()));
  }

  @Test
  void errorBodiesAndResponses() throws Exception {
    // Only the state is passed in; the type must come back as INVALID_STATE, just as the messaging
    // error below carries WRONG_MESSAGING_MODE when given only a mode.
    InvalidStateErrorResponseModel invalid = roundTrip(
        new InvalidStateErrorResponseModel(SessionStateType.CLOSING), InvalidStateErrorResponseModel.class);
    assertEquals(GenericErrorType.INVALID_STATE, invalid.getType());
    assertEquals(SessionStateType.CLOSING, invalid.getState());
    MessagingErrorResponseModel messaging = roundTrip(
        new MessagingErrorResponseModel(MessagingModeType.DISABLED), MessagingErrorResponseModel.class);
    assertEquals(MessagingErrorType.WRONG_MESSAGING_MODE, messaging.getType());
    assertEquals(MessagingModeType.DISABLED, messaging.getMode());
    assertEquals(ResponseErrorType.RESPONSE_LIMIT_REACHED, roundTrip(
        new ResponseErrorResponseModel(ResponseErrorType.RESPONSE_LIMIT_REACHED),
        ResponseErrorResponseModel.class).getType());

    // Setting the stored JSON array ["A","B"] makes getResponses return its elements as the list
    // A, B.
    ResponsesModel responses = new ResponsesModel();
    responses.setResponseJson("[\"A\",\"B\"]");
    assertEquals(List.of("A", "B"), responses.getResponses());
  }
}
