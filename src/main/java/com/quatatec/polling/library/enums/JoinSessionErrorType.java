package com.quatatec.polling.library.enums;

/**
 * Contains info related to JoinSessionErrors.
 */
public enum JoinSessionErrorType
{
    /**
     * Reasons a participant cannot join a session.
     */
    PARTICIPANT_ALREADY_IN_SESSION,
    PARTICIPANT_NOT_LICENSED,
    SESSION_FULL
}
