/*
 * A polling message with no fields whose only content is the fixed PARTICIPANT_GAINED_FOCUS type
 * from getType.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * A participant's app gained focus.
 */
public class GenericGainedFocusMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.PARTICIPANT_GAINED_FOCUS;
  }
}
