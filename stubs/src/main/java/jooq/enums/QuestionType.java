package jooq.enums;

/**
 * Stand-in for the jOOQ enum generated from the polling database: the type of a question.
 */
public enum QuestionType {
  MULTIPLE_CHOICE,
  LIKERT_SCALE
}
