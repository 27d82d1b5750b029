/*
 * Carries no fields; getType always reports HEARTBEAT, so the type is its whole content.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * The connection is alive.
 */
public class HeartbeatMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.HEARTBEAT;
  }
}
