package com.quatatec.polling.library.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.quatatec.polling.library.enums.GenericErrorType;

import jooq.enums.SessionStateType;

/**
 * The Class InvalidStateErrorResponseModel.
 */
public class InvalidStateErrorResponseModel extends TypeErrorResponseModel {

  /** The state. */
  private SessionStateType state;

  /**
   * Instantiates a new invalid state error response model.
   */
  public InvalidStateErrorResponseModel() {
    // The error type is fixed to INVALID_STATE; state stays null until setState is called.
    this.type = GenericErrorType.INVALID_STATE;
  }

  /**
   * Instantiates a new invalid state error response model.
   *
   * @param state the state
   */
  public InvalidStateErrorResponseModel(SessionStateType state) {
    // The type is assigned after super(), so INVALID_STATE replaces anything the base constructor
    // sets.
    super();
    this.type = GenericErrorType.INVALID_STATE;
    this.state = state;
  }

  /**
   * Instantiates a new invalid state error response model.
   *
   * @param state the state
   * @param type the type
   */
  @JsonCreator
  public InvalidStateErrorResponseModel(@JsonProperty("state") SessionStateType state,
      @JsonProperty("type") GenericErrorType type) {
    // Jackson uses this constructor, so type comes from the payload and is not forced to
    // INVALID_STATE. A payload without "type" leaves it null.
    this.type = type;
    this.state = state;
  }

  /**
   * Gets the state.
   *
   * @return the state
   */
  public SessionStateType getState() {
    return state;
  }

  /**
   * Sets the state.
   *
   * @param state the new state
   */
  public void setState(SessionStateType state) {
    this.state = state;
  }

}
