/*
 * Carries one device's batch of ResponsesModel entries, tagged SELF_PACED_RESPONSE.
 */
package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

import java.util.List;

import lombok.Data;

/**
 * A participant submitted self paced responses.
 */
@Data
public class GenericSelfPacedResponseMessage implements PollingMessage {
  private List<ResponsesModel> listOfResponses;
  private String deviceId;
  /**
   * A primitive boolean, so it reads false unless a sender sets it.
   */
  private boolean finalResponse;

  @Override
  public PollingMessageType getType() {
    return PollingMessageType.SELF_PACED_RESPONSE;
  }
}
