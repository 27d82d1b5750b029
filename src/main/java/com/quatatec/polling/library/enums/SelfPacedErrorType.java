package com.quatatec.polling.library.enums;

/**
 * Contains info related to Self Paced Errors.
 */
public enum SelfPacedErrorType
{
    /**
     * Errors for self-paced mode, covering device, submit, question and version checks.
     */
    DEVICE_NOT_ASSIGNED,
    FINAL_SUBMIT_ONLY,
    FINAL_SUBMIT_ALREADY_RECEIVED,
    INVALID_QUESTION_IDS,
    INVALID_VERSION_ID
}
