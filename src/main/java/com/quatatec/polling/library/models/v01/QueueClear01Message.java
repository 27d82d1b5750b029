/*
 * Versioned queue-clear signal whose only content is its type, QUEUE_CLEAR by default.
 */
package com.quatatec.polling.library.models.v01;

import com.quatatec.polling.library.enums.PollingMessageType;
import com.quatatec.polling.library.models.GenericQueueClearMessage;

public class QueueClear01Message {

    private PollingMessageType type = PollingMessageType.QUEUE_CLEAR;

    public QueueClear01Message() {

    }

    /**
     * Ignores the generic message; the result matches the no-arg constructor's.
     */
    public QueueClear01Message(
        final GenericQueueClearMessage genericQueueClearMessage) {

    }

    public PollingMessageType getType() {
        return type;
    }

    public void setType(final PollingMessageType type) {
        this.type = type;
    }
}
