package jooq.enums;

/**
 * Stand-in for the jOOQ enum generated from the polling database: who may send messages in a session.
 */
public enum MessagingModeType {
  DISABLED,
  PRESENTER_ONLY,
  ALL
}
