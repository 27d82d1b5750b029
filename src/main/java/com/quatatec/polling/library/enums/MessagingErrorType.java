package com.quatatec.polling.library.enums;

/**
 * Contains info related to Messaging Errors
 */
public enum MessagingErrorType
{
    /**
     * Currently the only messaging error type.
     */
    WRONG_MESSAGING_MODE
}
