package com.quatatec.polling.library.enums;

/**
 * Contains info related to Response Errors
 */
public enum ResponseErrorType
{
    /**
     * Reasons a submitted response is refused.
     */
    FIRST_RESPONSE_ONLY,
    RESPONSE_LIMIT_REACHED,
    QUESTION_NOT_ACTIVE
}
