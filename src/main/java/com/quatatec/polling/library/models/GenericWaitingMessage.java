/*
 * A polling message with no fields whose only content is the fixed WAITING type from getType.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * The session is waiting.
 */
public class GenericWaitingMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.WAITING;
  }
}
