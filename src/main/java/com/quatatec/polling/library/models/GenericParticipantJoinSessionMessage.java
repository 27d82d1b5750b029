/*
 * Carries the joining device's id and a timestamp; getType fixes PARTICIPANT_JOIN_SESSION, and
 * Lombok's @Data generates accessors, equals and hashCode.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

import java.util.Date;

import lombok.Data;

/**
 * A participant joined the session.
 */
@Data
public class GenericParticipantJoinSessionMessage implements PollingMessage {
  private String deviceId;
  private Date timeStamp;

  @Override
  public PollingMessageType getType() {
    return PollingMessageType.PARTICIPANT_JOIN_SESSION;
  }
}
