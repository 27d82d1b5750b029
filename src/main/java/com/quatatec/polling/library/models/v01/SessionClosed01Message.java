/*
 * Versioned message announcing a closed session. It carries the SessionEndingReason copied from
 * the generic message and a type defaulting to SESSION_CLOSED.
 */
package com.quatatec.polling.library.models.v01;

import com.quatatec.polling.library.enums.PollingMessageType;
import com.quatatec.polling.library.enums.SessionEndingReason;
import com.quatatec.polling.library.models.GenericSessionClosedMessage;

public class SessionClosed01Message {

    private SessionEndingReason reason;
    private PollingMessageType type = PollingMessageType.SESSION_CLOSED;

    public SessionClosed01Message() {

    }

    public SessionClosed01Message(final GenericSessionClosedMessage message) {
        // Only the reason is copied; a null reason from the generic message stays null here.
        this.reason = message.getReason();
    }

    public SessionEndingReason getReason() {
        return reason;
    }

    public void setReason(final SessionEndingReason reason) {
        this.reason = reason;
    }

    public PollingMessageType getType() {
        return type;
    }

    public void setType(PollingMessageType type) {
        this.type = type;
    }
}
