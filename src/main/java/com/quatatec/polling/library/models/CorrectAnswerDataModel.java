/*
 * Holds a correct answer for review: listed answer strings, a range whose bounds are strings, and
 * scoring rectangles.
 */
package com.quatatec.polling.library.models;

import com.quatatec.messaging.library.results.model.ScoringDataRectangle;

import java.util.List;

import lombok.Data;

/**
 * The correct answer shown during review.
 */
@Data
public class CorrectAnswerDataModel {
  private List<String> correctAnswerList;
  private String rangeMin;
  private String rangeMax;
  private List<ScoringDataRectangle> correctAnswerRectangles;
}
