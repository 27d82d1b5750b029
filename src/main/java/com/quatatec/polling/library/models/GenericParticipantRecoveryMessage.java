/*
 * Carries no data of its own; getType always returns PARTICIPANT_RECOVERY, so that type is all it
 * conveys.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * A participant recovered its connection.
 */
public class GenericParticipantRecoveryMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.PARTICIPANT_RECOVERY;
  }
}
