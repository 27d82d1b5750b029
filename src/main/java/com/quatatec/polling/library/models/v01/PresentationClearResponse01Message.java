/*
 * Versioned message reporting that a device cleared its response to a question, copying the device
 * id, elapsed time and question id from the generic form. Under Jackson's NON_NULL rule, a null
 * deviceId or questionId is left out of the JSON. elapsedTime is a primitive, so it is written
 * even when zero.
 */
package com.quatatec.polling.library.models.v01;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.quatatec.polling.library.enums.PollingMessageType;
import com.quatatec.polling.library.models.GenericPresentationClearResponseMessage;

import java.util.UUID;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PresentationClearResponse01Message {

    private String deviceId;
    /**
     * A primitive long is never null, so NON_NULL never drops it, and a message built with the
     * no-arg constructor reports 0.
     */
    private long elapsedTime;
    private UUID questionId;
    /**
     * Fixed for this class and not taken from the generic message, so only setType changes it.
     */
    private PollingMessageType type = PollingMessageType.RESPONSE_CLEAR;

    public PresentationClearResponse01Message() {

    }

    public PresentationClearResponse01Message(
        final GenericPresentationClearResponseMessage genericPresentationClearResponseMessage) {
        deviceId = genericPresentationClearResponseMessage.getDeviceId();
        elapsedTime = genericPresentationClearResponseMessage.getElapsedTime();
        questionId = genericPresentationClearResponseMessage.getQuestionId();
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public PollingMessageType getType() {
        return type;
    }

    public void setType(
        final PollingMessageType type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(final long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public UUID getQuestionId() {
        return questionId;
    }

    public void setQuestionId(final UUID questionId) {
        this.questionId = questionId;
    }
}
