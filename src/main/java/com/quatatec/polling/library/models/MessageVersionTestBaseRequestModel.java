package com.quatatec.polling.library.models;

/**
 * The Class MessageVersionTestBaseRequestModel. Base class for the message version test
 * request models.
 */
public abstract class MessageVersionTestBaseRequestModel {
  /** A message that is common to all test messages. */
  private String commonMessage;

  /**
   * The class is abstract, so this field is only reached through a subclass.
   */
  public String getCommonMessage() {
    return commonMessage;
  }

  public void setCommonMessage(String commonMessage) {
    this.commonMessage = commonMessage;
  }

}
