/*
 * A polling message with no fields; getType always answers DISCONNECT, which is all it carries.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * A participant disconnected.
 */
public class GenericParticipantDisconnectedWebSocketMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.DISCONNECT;
  }
}
