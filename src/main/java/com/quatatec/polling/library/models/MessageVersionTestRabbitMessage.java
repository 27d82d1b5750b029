package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.PollingMessageType;

import lombok.Data;

/**
 * Lombok generates accessors, equals and hashCode over the three fields; type is not a field and
 * has no setter.
 */
@Data
/**
 * The Class MessageVersionTestRabbitMessage. Used in the message versioning test to test
 * rabbit message translation.
 */
public class MessageVersionTestRabbitMessage implements PollingMessage {

  /**
   * A message that is common to all test messages.
   */
  private String commonMessage;

  /**
   * A message that represent the difference in old and new test.
   */
  private String changedMessage;

  /**
   * The device id
   */
  private String deviceId;

  /**
   * PollingMessage reads "type" as an existing property, so this getter is what writes the
   * MESSAGE_VERSIONING_TEST id when serialized. That id is how deserialization picks this class.
   */
  @Override
  public PollingMessageType getType() {
    return PollingMessageType.MESSAGE_VERSIONING_TEST;
  }

  /**
   * Instantiates a new message version test rabbit message.
   */
  public MessageVersionTestRabbitMessage() {}

  /**
   * Instantiates a new message version test rabbit message.
   *
   * @param commonMessage the common message
   * @param changedMessage the changed message
   * @param deviceId the device id
   */
  public MessageVersionTestRabbitMessage(String commonMessage, String changedMessage,
      String deviceId) {
    this.commonMessage = commonMessage;
    this.changedMessage = changedMessage;
    this.deviceId = deviceId;

  }
}
