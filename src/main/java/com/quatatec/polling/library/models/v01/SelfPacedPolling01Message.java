/*
 * Versioned self-paced polling message carrying a late-join message text and a UUID copied from
 * the generic form. The type defaults to SELF_PACED_POLLING.
 */
package com.quatatec.polling.library.models.v01;

import com.quatatec.polling.library.enums.PollingMessageType;
import com.quatatec.polling.library.models.GenericSelfPacedPollingMessage;

import java.util.UUID;

public class SelfPacedPolling01Message {

    private String lateJoinMessage;
    /**
     * Copied unchanged from the generic message's getUuid; nothing here checks it for null.
     */
    private UUID uuid;
    /**
     * Set only by this initializer or by setType; the copy constructor leaves it alone.
     */
    private PollingMessageType type = PollingMessageType.SELF_PACED_POLLING;

    public SelfPacedPolling01Message() {

    }

    public SelfPacedPolling01Message(final GenericSelfPacedPollingMessage message) {
        this.lateJoinMessage = message.getLateJoinMessage();
        this.uuid = message.getUuid();
    }

    public String getLateJoinMessage() {
        return lateJoinMessage;
    }

    public void setLateJoinMessage(final String lateJoinMessage) {
        this.lateJoinMessage = lateJoinMessage;
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(final UUID uuid) {
        this.uuid = uuid;
    }

    public PollingMessageType getType() {
        return type;
    }

    public void setType(PollingMessageType type) {
        this.type = type;
    }
}
