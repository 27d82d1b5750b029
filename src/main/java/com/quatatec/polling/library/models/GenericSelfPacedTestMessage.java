/*
 * Carries no fields; getType always reports SELF_PACED_TEST, so the type is its whole content.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * The self paced test.
 */
public class GenericSelfPacedTestMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.SELF_PACED_TEST;
  }
}
