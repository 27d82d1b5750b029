package com.quatatec.messaging.library.results.model;

import lombok.Data;

/**
 * Stand-in for the maker's messaging library: a point that a participant answered with.
 */
@Data
public class ScoringDataPoint {
  private double x;
  private double y;
}
