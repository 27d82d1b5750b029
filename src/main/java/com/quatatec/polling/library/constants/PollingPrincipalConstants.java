package com.quatatec.polling.library.constants;

public interface PollingPrincipalConstants
{
    /**
     * Name of the principal
     */
    String REMOTE_POLL = "remotePoll";
}
