/*
 * Versioned message announcing that a participant joined a session. It is built either empty for
 * use with setters, or from the generic join message, whose device id and timestamp it copies. The
 * type is not copied and stays PARTICIPANT_JOIN_SESSION unless reset.
 */
package com.quatatec.polling.library.models.v01;

import com.quatatec.polling.library.enums.PollingMessageType;
import com.quatatec.polling.library.models.GenericParticipantJoinSessionMessage;

import java.util.Date;

public class ParticipantJoinSession01Message {

    private String deviceId;
    /**
     * Holds the construction time only on the no-arg path; the copy constructor overwrites it, so
     * a null generic timestamp yields null here.
     */
    private Date timeStamp = new Date();
    private PollingMessageType type = PollingMessageType.PARTICIPANT_JOIN_SESSION;

    public ParticipantJoinSession01Message() {

    }

    public ParticipantJoinSession01Message(final GenericParticipantJoinSessionMessage genericParticipantJoinSessionMessage) {
        deviceId = genericParticipantJoinSessionMessage.getDeviceId();
        timeStamp = genericParticipantJoinSessionMessage.getTimeStamp();
    }

    public PollingMessageType getType() {
        return type;
    }

    public void setType(final PollingMessageType type) {
        this.type = type;
    }

    public void setTimeStamp(final Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }
}
