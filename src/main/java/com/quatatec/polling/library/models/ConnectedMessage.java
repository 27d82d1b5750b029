/*
 * A polling message with no fields; getType always returns CONNECTED, which is all it conveys.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * The connection was made.
 */
public class ConnectedMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.CONNECTED;
  }
}
