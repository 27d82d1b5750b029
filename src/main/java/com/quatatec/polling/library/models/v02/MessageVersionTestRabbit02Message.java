/*
 * Message shape for the second versioning-test format, carrying a message, an extra message, a
 * device ID and a type. It can be built from a MessageVersionTestRabbitMessage, whose common
 * message becomes message and whose changed message becomes extraMessage.
 */
package com.quatatec.polling.library.models.v02;

import com.quatatec.polling.library.enums.PollingMessageType;
import com.quatatec.polling.library.models.MessageVersionTestRabbitMessage;

public class MessageVersionTestRabbit02Message {

    private String message;
    private String extraMessage;
    private String deviceId;
    private PollingMessageType type;

    /**
     * Both constructors preset type to MESSAGE_VERSIONING_TEST, so every instance reports that
     * type until setType replaces it.
     */
    public MessageVersionTestRabbit02Message() {
        this.type = PollingMessageType.MESSAGE_VERSIONING_TEST;
    }

    /**
     * Reads the source's getters directly, so passing null throws NullPointerException.
     */
    public MessageVersionTestRabbit02Message(MessageVersionTestRabbitMessage message) {
        this.message = message.getCommonMessage();
        this.extraMessage = message.getChangedMessage();
        this.deviceId = message.getDeviceId();
        this.type = PollingMessageType.MESSAGE_VERSIONING_TEST;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtraMessage() {
        return this.extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public PollingMessageType getType() {
        return this.type;
    }

    public void setType(PollingMessageType type) {
        this.type = type;
    }
}
