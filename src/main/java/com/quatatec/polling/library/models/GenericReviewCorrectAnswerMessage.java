/*
 * Sends a correct answer for review as a message tagged REVIEW_CORRECT_ANSWER, with the same four
 * fields as CorrectAnswerDataModel.
 */
package com.quatatec.polling.library.models;

import com.quatatec.messaging.library.results.model.ScoringDataRectangle;
import com.quatatec.polling.library.enums.PollingMessageType;

import java.util.List;

import lombok.Data;

/**
 * The correct answer shown during review.
 */
@Data
public class GenericReviewCorrectAnswerMessage implements PollingMessage {
  private List<String> correctAnswerList;
  /**
   * Range bounds are strings, so any numeric parsing happens outside this class.
   */
  private String rangeMin;
  private String rangeMax;
  private List<ScoringDataRectangle> correctAnswerRectangles;

  @Override
  public PollingMessageType getType() {
    return PollingMessageType.REVIEW_CORRECT_ANSWER;
  }
}
