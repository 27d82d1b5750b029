/*
 * Carries no data of its own; getType always returns GET_PARTICIPANT_RESPONSES_STARTED, so
 * receivers see just that type.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * Gathering the participants' responses started.
 */
public class GenericGetParticipantResponsesStartedMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.GET_PARTICIPANT_RESPONSES_STARTED;
  }
}
