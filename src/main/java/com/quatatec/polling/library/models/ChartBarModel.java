package com.quatatec.polling.library.models;

import lombok.Data;

/**
 * One bar of the review chart.
 */
@Data
public class ChartBarModel {
  private String label;
  private int value;
}
