package jooq.enums;

/**
 * Stand-in for the jOOQ enum generated from the polling database: the state of a session.
 */
public enum SessionStateType {
  WAITING,
  PRESENTATION_POLLING,
  SELF_PACED_POLLING,
  REVIEW,
  CLOSING,
  CLOSED
}
