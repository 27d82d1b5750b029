package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

import lombok.Data;

/**
 * Polling opened on a question of the presentation.
 */
@Data
public class GenericPresentationPollingMessage implements PollingMessage {
  private QuestionModel question;

  @Override
  public PollingMessageType getType() {
    return PollingMessageType.PRESENTATION_POLLING;
  }
}
