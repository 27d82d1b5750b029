/*
 * A polling message with no fields whose only content is the fixed PARTICIPANT_MESSAGE type from
 * getType.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * A message from a participant.
 */
public class GenericParticipantMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.PARTICIPANT_MESSAGE;
  }
}
