package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * A message could not be received.
 */
public class FailedAckMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.FAILED_ACK;
  }
}
