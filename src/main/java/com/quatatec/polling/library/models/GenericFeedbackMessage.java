/*
 * Carries no fields; getType always reports FEEDBACK_MESSAGE, so the type is its whole content.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * Feedback from a participant.
 */
public class GenericFeedbackMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.FEEDBACK_MESSAGE;
  }
}
