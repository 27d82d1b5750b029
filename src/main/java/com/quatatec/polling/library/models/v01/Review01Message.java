/*
 * Versioned review signal carrying only its type, REVIEW.
 */
package com.quatatec.polling.library.models.v01;

import com.quatatec.polling.library.enums.PollingMessageType;
import com.quatatec.polling.library.models.GenericReviewMessage;

public class Review01Message {

    private PollingMessageType type;

    public Review01Message() {
        this.type = PollingMessageType.REVIEW;
    }

    public Review01Message(final GenericReviewMessage genericReviewMessage) {
        // Chains to the no-arg constructor, the only place the type is set; dropping this call
        // would leave type null.
        this();
    }

    public PollingMessageType getType() {
        return type;
    }

    public void setType(PollingMessageType type) {
        this.type = type;
    }
}
