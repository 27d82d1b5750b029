/*
 * Wraps a list of polling messages and is itself a polling message tagged BUNDLE, so a bundle can
 * hold further bundles.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

import java.util.List;

import lombok.Data;

/**
 * Messages sent together, cached per queue.
 */
@Data
public class PollingMessageBundle implements PollingMessage {
  private List<PollingMessage> messages;

  @Override
  public PollingMessageType getType() {
    return PollingMessageType.BUNDLE;
  }
}
