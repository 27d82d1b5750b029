package com.quatatec.messaging.library.results.model;

import java.util.List;

import lombok.Data;

/**
 * Stand-in for the maker's messaging library: how a question is scored, its correct answers and
 * correct areas.
 */
@Data
public class ScoringData {
  private List<String> correctAnswers;
  private List<ScoringDataRectangle> correctAnswerRectangles;
}
