/*
 * Carries no fields; getType always reports QUEUE_CLEAR, so the type is its whole content.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * The queue was cleared.
 */
public class GenericQueueClearMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.QUEUE_CLEAR;
  }
}
