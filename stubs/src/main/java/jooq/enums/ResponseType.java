package jooq.enums;

/**
 * Stand-in for the jOOQ enum generated from the polling database: how a question is answered.
 */
public enum ResponseType {
  TEXT,
  NUMERIC
}
