/*
 * Sends review chart bars, each a label and an integer value, tagged REVIEW_RESULTS; the list
 * matches ChartDataModel's values field.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

import java.util.List;

import lombok.Data;

/**
 * The results chart shown during review.
 */
@Data
public class GenericReviewResultsMessage implements PollingMessage {
  private List<ChartBarModel> values;

  @Override
  public PollingMessageType getType() {
    return PollingMessageType.REVIEW_RESULTS;
  }
}
