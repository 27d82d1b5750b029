/*
 * Carries a participant's departure from a session as a versioned message. The copy constructor
 * takes the device id and timestamp from the generic form. The type is not copied and stays
 * PARTICIPANT_LEFT_SESSION unless setType changes it.
 */
package com.quatatec.polling.library.models.v01;

import com.quatatec.polling.library.enums.PollingMessageType;
import com.quatatec.polling.library.models.GenericLeftSessionWebSocketMessage;

import java.util.Date;

public class LeftSessionWebSocket01Message {

    private String deviceId;
    /**
     * Defaults to the creation time, but the copy constructor replaces it with the generic
     * message's value, even a null one.
     */
    private Date timeStamp = new Date();
    private PollingMessageType type = PollingMessageType.PARTICIPANT_LEFT_SESSION;

    public LeftSessionWebSocket01Message() {

    }

    public LeftSessionWebSocket01Message(
        final GenericLeftSessionWebSocketMessage genericLeftSessionWebSocketMessage) {
        deviceId = genericLeftSessionWebSocketMessage.getDeviceId();
        timeStamp = genericLeftSessionWebSocketMessage.getTimeStamp();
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

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(final Date timeStamp) {
        this.timeStamp = timeStamp;
    }
}
