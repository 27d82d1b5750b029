package com.quatatec.polling.library.models;

import lombok.Data;

/**
 * One answer of a question.
 */
@Data
public class AnswerModel {
  private String bulletText;
  private String displayText;
}
