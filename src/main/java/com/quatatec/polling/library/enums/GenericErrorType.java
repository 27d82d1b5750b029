package com.quatatec.polling.library.enums;

/**
 * Contains errors with no specific type.
 */
public enum GenericErrorType
{
    /**
     * Errors with no category of their own go here.
     */
    INVALID_STATE,
    VALIDATION_ERROR,
    INVALID_CLIENT_TYPE
}
