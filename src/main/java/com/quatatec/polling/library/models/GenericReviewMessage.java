/*
 * A polling message with no fields, whose getType always answers the fixed REVIEW type.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * Review started.
 */
public class GenericReviewMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.REVIEW;
  }
}
