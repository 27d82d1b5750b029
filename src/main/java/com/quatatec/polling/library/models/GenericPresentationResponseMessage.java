/*
 * Carries one device's response to the question named by questionId, with text responses and a
 * scoring point, tagged RESPONSE.
 */
package com.quatatec.polling.library.models;

import com.quatatec.messaging.library.results.model.ScoringDataPoint;
import com.quatatec.polling.library.enums.PollingMessageType;

import java.util.List;
import java.util.UUID;

import lombok.Data;

/**
 * A participant responded to the polled question.
 */
@Data
public class GenericPresentationResponseMessage implements PollingMessage {
  private List<String> responses;
  private ScoringDataPoint pointResponse;
  private String deviceId;
  /**
   * Boxed Long, so a missing elapsed time stays null rather than 0.
   */
  private Long elapsedTime;
  private UUID questionId;

  @Override
  public PollingMessageType getType() {
    return PollingMessageType.RESPONSE;
  }
}
