/*
 * Versioned end-of-load-test message whose only state is its type, LOAD_TEST_END by default.
 */
package com.quatatec.polling.library.models.v01;

import com.quatatec.polling.library.enums.PollingMessageType;
import com.quatatec.polling.library.models.GenericLoadTestEndMessage;

public class LoadTestEnd01Message {

    private PollingMessageType type = PollingMessageType.LOAD_TEST_END;

    public LoadTestEnd01Message() {

    }

    /**
     * Takes the generic message like the other converting constructors, but the result equals one
     * from the no-arg constructor.
     */
    public LoadTestEnd01Message(final GenericLoadTestEndMessage genericLoadTestEndMessage) {
        // Nothing is copied from the generic message
    }

    public PollingMessageType getType() {
        return type;
    }

    public void setType(PollingMessageType type) {
        this.type = type;
    }
}
