package jooq.enums;

/**
 * Stand-in for the jOOQ enum generated from the polling database: how a text answer is capitalized.
 */
public enum AutoCapitalizationType {
  NONE,
  WORDS,
  SENTENCES
}
