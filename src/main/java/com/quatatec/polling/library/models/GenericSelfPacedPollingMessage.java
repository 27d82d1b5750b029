/*
 * Opens self paced polling, tagged SELF_PACED_POLLING, carrying a uuid and a lateJoinMessage
 * string; both stay null unless set.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

import java.util.UUID;

import lombok.Data;

/**
 * Self paced polling opened.
 */
@Data
public class GenericSelfPacedPollingMessage implements PollingMessage {
  private String lateJoinMessage;
  private UUID uuid;

  @Override
  public PollingMessageType getType() {
    return PollingMessageType.SELF_PACED_POLLING;
  }
}
