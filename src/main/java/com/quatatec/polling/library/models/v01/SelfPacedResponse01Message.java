/*
 * Versioned message holding a device's self-paced answers: a list of ResponsesModel entries, the
 * device id, and a flag marking the final submission. The copy constructor takes those three
 * values from the generic form. The type is not copied and defaults to SELF_PACED_RESPONSE.
 */
package com.quatatec.polling.library.models.v01;

import com.quatatec.polling.library.enums.PollingMessageType;
import com.quatatec.polling.library.models.GenericSelfPacedResponseMessage;
import com.quatatec.polling.library.models.ResponsesModel;

import java.util.List;

public class SelfPacedResponse01Message {

    private List<ResponsesModel> listOfResponses;
    private String deviceId;
    /**
     * A primitive boolean, so the no-arg constructor yields false; only setFinalResponse or a true
     * value from the generic message sets it.
     */
    private boolean finalResponse;
    private PollingMessageType type = PollingMessageType.SELF_PACED_RESPONSE;

    public SelfPacedResponse01Message() {

    }

    public SelfPacedResponse01Message(final GenericSelfPacedResponseMessage genericSelfPacedResponseMessage) {
        // Keeps the list reference returned by the generic getter; no copy is made here.
        this.listOfResponses = genericSelfPacedResponseMessage.getListOfResponses();
        this.deviceId = genericSelfPacedResponseMessage.getDeviceId();
        this.finalResponse = genericSelfPacedResponseMessage.isFinalResponse();
    }

    public PollingMessageType getType() {
        return type;
    }

    public void setType(final PollingMessageType type) {
        this.type = type;
    }

    public List<ResponsesModel> getListOfResponses() {
        return listOfResponses;
    }

    public void setListOfResponses(final List<ResponsesModel> listOfResponses) {
        this.listOfResponses = listOfResponses;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isFinalResponse() {
        return finalResponse;
    }

    public void setFinalResponse(final boolean finalResponse) {
        this.finalResponse = finalResponse;
    }
}
