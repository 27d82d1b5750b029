/*
 * A polling message with no fields whose only content is the fixed RESET_SESSION type from
 * getType.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * The session was reset.
 */
public class GenericResetSessionMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.RESET_SESSION;
  }
}
