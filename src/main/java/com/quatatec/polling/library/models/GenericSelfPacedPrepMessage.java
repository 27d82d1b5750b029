package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

/**
 * Self paced polling is being prepared.
 */
public class GenericSelfPacedPrepMessage implements PollingMessage {
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.SELF_PACED_PREP;
  }
}
