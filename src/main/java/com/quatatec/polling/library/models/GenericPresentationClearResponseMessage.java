package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

import java.util.UUID;

import lombok.Data;

/**
 * A participant cleared a response to the polled question.
 */
@Data
public class GenericPresentationClearResponseMessage implements PollingMessage {
  private String deviceId;
  private long elapsedTime;
  private UUID questionId;

  @Override
  public PollingMessageType getType() {
    return PollingMessageType.RESPONSE_CLEAR;
  }
}
