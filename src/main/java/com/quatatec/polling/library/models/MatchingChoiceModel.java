package com.quatatec.polling.library.models;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString. The all-args constructor takes fields
 * in declaration order: bulletText, then displayText.
 */
@Data
@AllArgsConstructor
/**
 * Contains the member's choices for the from/to categories
 *
 */
public class MatchingChoiceModel {
  /**
   * Declaring any constructor removes Java's implicit no-arg one, so the explicit empty
   * constructor below is needed.
   */
  private String bulletText;
  private String displayText;

  /**
   * No argument constructor.
   */
  public MatchingChoiceModel() {

  }
}
