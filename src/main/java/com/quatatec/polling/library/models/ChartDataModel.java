package com.quatatec.polling.library.models;

import java.util.List;

import lombok.Data;

/**
 * The chart shown during review.
 */
@Data
public class ChartDataModel {
  private List<ChartBarModel> values;
}
