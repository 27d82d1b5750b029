/*
 * Request model that adds one pollingMessage string to the fields inherited from
 * MessageVersionTestBaseRequestModel, read and written through plain accessors.
 */
package com.quatatec.polling.library.models.v02;

import com.quatatec.polling.library.models.MessageVersionTestBaseRequestModel;

public class MessageVersionTest02RequestModel extends MessageVersionTestBaseRequestModel {

    private String pollingMessage;

    public String getPollingMessage() {
        return this.pollingMessage;
    }

    public void setPollingMessage(String pollingMessage) {
        this.pollingMessage = pollingMessage;
    }
}
