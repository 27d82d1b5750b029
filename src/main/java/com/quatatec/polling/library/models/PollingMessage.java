/*
 * Lets Jackson turn a JSON message into the right Java class by reading its "type" field and
 * matching it against the name table below. Each implementing class supplies that field through
 * getType(), so one value both names the message when it is written out and picks the class when
 * it is read back in. For example, MessageVersionTestRabbitMessage returns
 * MESSAGE_VERSIONING_TEST, which the table maps back to that same class.
 */
package com.quatatec.polling.library.models;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonSubTypes.Type;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * EXISTING_PROPERTY makes Jackson write no extra type id; it relies on the getType() getter to
 * produce "type" when serializing. defaultImpl set to Void means a missing or unlisted type name
 * deserializes to null instead of throwing, so callers must handle a null message.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "type", defaultImpl = Void.class)
@JsonSubTypes({
    // Each name must equal the enum constant name that the listed class returns from getType(). A
    // new message type therefore needs both a getType() override and an entry here, or it will
    // read back as null.
    @Type(name = "ALERT_MESSAGE", value = GenericAlertMessage.class),
    @Type(name = "GET_PARTICIPANT_RESPONSES_STARTED",
        value = GenericGetParticipantResponsesStartedMessage.class),
    @Type(name = "LOAD_TEST_END", value = GenericLoadTestEndMessage.class),
    @Type(name = "POLLING_CLOSED", value = GenericPollingClosedMessage.class),
    @Type(name = "PRESENTATION_POLLING", value = GenericPresentationPollingMessage.class),
    @Type(name = "PRESENTER_PRIVATE_MESSAGE", value = GenericPresenterPrivateMessage.class),
    @Type(name = "PRESENTER_SESSION_MESSAGE", value = GenericPresenterSessionMessage.class),
    @Type(name = "QUEUE_CLEAR", value = GenericQueueClearMessage.class),
    @Type(name = "RESET_SESSION", value = GenericResetSessionMessage.class),
    @Type(name = "REVIEW", value = GenericReviewMessage.class),
    @Type(name = "REVIEW_CORRECT_ANSWER", value = GenericReviewCorrectAnswerMessage.class),
    @Type(name = "REVIEW_RESULTS", value = GenericReviewResultsMessage.class),
    @Type(name = "SELF_PACED_FINISHED", value = GenericSelfPacedFinishedMessage.class),
    @Type(name = "SELF_PACED_POLLING", value = GenericSelfPacedPollingMessage.class),
    @Type(name = "SELF_PACED_PREP", value = GenericSelfPacedPrepMessage.class),
    @Type(name = "SELF_PACED_TEST", value = GenericSelfPacedTestMessage.class),
    @Type(name = "SESSION_CLOSED", value = GenericSessionClosedMessage.class),
    @Type(name = "WAITING", value = GenericWaitingMessage.class),
    @Type(name = "ACK", value = AckMessage.class),
    @Type(name = "FAILED_ACK", value = FailedAckMessage.class),
    @Type(name = "HEARTBEAT", value = HeartbeatMessage.class),
    @Type(name = "CONNECTED", value = ConnectedMessage.class),
    @Type(name = "MESSAGE_VERSIONING_TEST", value = MessageVersionTestRabbitMessage.class),
    @Type(name = "BUNDLE", value = PollingMessageBundle.class),
    @Type(name = "FEEDBACK_MESSAGE", value = GenericFeedbackMessage.class),
    @Type(name = "PARTICIPANT_GAINED_FOCUS", value = GenericGainedFocusMessage.class),
    @Type(name = "PARTICIPANT_LEFT_SESSION", value = GenericLeftSessionWebSocketMessage.class),
    @Type(name = "PARTICIPANT_LOST_FOCUS", value = GenericLostFocusMessage.class),
    @Type(name = "PARTICIPANT_CONNECTED_TO_SESSION",
        value = GenericParticipantConnectedWebSocketMessage.class),
    @Type(name = "DISCONNECT", value = GenericParticipantDisconnectedWebSocketMessage.class),
    @Type(name = "PARTICIPANT_JOIN_SESSION", value = GenericParticipantJoinSessionMessage.class),
    @Type(name = "PARTICIPANT_MESSAGE", value = GenericParticipantMessage.class),
    @Type(name = "PARTICIPANT_RECOVERY", value = GenericParticipantRecoveryMessage.class),
    @Type(name = "RESPONSE", value = GenericPresentationResponseMessage.class),
    @Type(name = "RESPONSE_CLEAR", value = GenericPresentationClearResponseMessage.class),
    @Type(name = "SELF_PACED_RESPONSE", value = GenericSelfPacedResponseMessage.class),
})
/**
 * The Interface PollingMessage.
 */
public interface PollingMessage {

  /** Get the message type **/
  public PollingMessageType getType();

}
