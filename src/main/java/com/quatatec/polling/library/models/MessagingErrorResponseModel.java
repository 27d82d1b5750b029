package com.quatatec.polling.library.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.quatatec.polling.library.enums.MessagingErrorType;

import jooq.enums.MessagingModeType;

/**
 * The Class MessagingErrorResponseModel.
 */
public class MessagingErrorResponseModel extends TypeErrorResponseModel {

  /** The mode. */
  private MessagingModeType mode;

  /**
   * Instantiates a new messaging error response model.
   */
  public MessagingErrorResponseModel() {
    // The error type is fixed to WRONG_MESSAGING_MODE; mode stays null until setMode is called.
    this.type = MessagingErrorType.WRONG_MESSAGING_MODE;
  }

  /**
   * Instantiates a new messaging error response model.
   *
   * @param mode the mode
   */
  public MessagingErrorResponseModel(MessagingModeType mode) {
    // The type is assigned after super(), so it replaces anything the base constructor sets.
    super();
    this.type = MessagingErrorType.WRONG_MESSAGING_MODE;
    this.mode = mode;
  }

  /**
   * Instantiates a new messaging error response model.
   *
   * @param mode the mode
   * @param type the type
   */
  @JsonCreator
  public MessagingErrorResponseModel(@JsonProperty("mode") MessagingModeType mode,
      @JsonProperty("type") MessagingErrorType type) {
    // Jackson uses this constructor, so type comes from the payload rather than defaulting to
    // WRONG_MESSAGING_MODE. A payload without "type" leaves it null.
    this.type = type;
    this.mode = mode;
  }

  /**
   * Gets the mode.
   *
   * @return the mode
   */
  public MessagingModeType getMode() {
    return mode;
  }

  /**
   * Sets the mode.
   *
   * @param messagingMode the new mode
   */
  public void setMode(MessagingModeType messagingMode) {
    this.mode = messagingMode;
  }


}
