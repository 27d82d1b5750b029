/*
 * Carries no fields; getType always reports LOAD_TEST_END, so the type is its whole content.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * A load test ended.
 */
public class GenericLoadTestEndMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.LOAD_TEST_END;
  }
}
