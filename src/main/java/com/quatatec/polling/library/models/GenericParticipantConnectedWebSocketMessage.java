/*
 * Carries no data of its own; getType always returns PARTICIPANT_CONNECTED_TO_SESSION, so
 * receivers see just that type.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * A participant connected to the session.
 */
public class GenericParticipantConnectedWebSocketMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.PARTICIPANT_CONNECTED_TO_SESSION;
  }
}
