package com.quatatec.messaging.library.results.model;

import lombok.Data;

/**
 * Stand-in for the maker's messaging library: an area of an image that counts as a correct answer.
 */
@Data
public class ScoringDataRectangle {
  private double x;
  private double y;
  private double width;
  private double height;
}
