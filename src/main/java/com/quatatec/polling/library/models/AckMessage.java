/*
 * A polling message with no fields, whose getType always answers the fixed ACK type.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * A message was received.
 */
public class AckMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.ACK;
  }
}
