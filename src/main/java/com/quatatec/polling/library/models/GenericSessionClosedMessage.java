/*
 * Reports a closed session with a SessionEndingReason, tagged SESSION_CLOSED; the reason stays
 * null unless Lombok's setter assigns it.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;
import com.quatatec.polling.library.enums.SessionEndingReason;

import lombok.Data;

/**
 * The session closed.
 */
@Data
public class GenericSessionClosedMessage implements PollingMessage {
  private SessionEndingReason reason;

  @Override
  public PollingMessageType getType() {
    return PollingMessageType.SESSION_CLOSED;
  }
}
