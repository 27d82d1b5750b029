/*
 * Carries no data of its own; getType always returns SELF_PACED_FINISHED, so that type is all it
 * conveys.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * Self paced polling finished.
 */
public class GenericSelfPacedFinishedMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.SELF_PACED_FINISHED;
  }
}
