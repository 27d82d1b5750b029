/*
 * Carries no fields; getType always reports POLLING_CLOSED, so the type is its whole content.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * Polling closed.
 */
public class GenericPollingClosedMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.POLLING_CLOSED;
  }
}
