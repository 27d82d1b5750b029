/*
 * A polling message with no fields; its getType fixes PRESENTER_PRIVATE_MESSAGE as the only thing
 * it conveys.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * A private message from the presenter.
 */
public class GenericPresenterPrivateMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.PRESENTER_PRIVATE_MESSAGE;
  }
}
