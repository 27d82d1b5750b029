/*
 * A polling message with no fields, tagged by getType with the fixed ALERT_MESSAGE type.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * An alert for the session.
 */
public class GenericAlertMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.ALERT_MESSAGE;
  }
}
