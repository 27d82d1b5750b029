package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * A message from the presenter to the session.
 */
public class GenericPresenterSessionMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.PRESENTER_SESSION_MESSAGE;
  }
}
