package com.quatatec.polling.library.enums;

/**
 * Indicates the reason the session is ending.
 */
public enum SessionEndingReason
{
    /**
     * The reason sent when a session ends.
     */
    PRESENTER_DISCONNECTED,
    PRESENTER_ENDED_SESSION,
    SERVER_SHUTTING_DOWN
}
