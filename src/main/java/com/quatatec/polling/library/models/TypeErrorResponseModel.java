package com.quatatec.polling.library.models;

/**
 * The Class TypeErrorResponseModel. The error body that tells a client what type of error
 * occurred.
 */
public class TypeErrorResponseModel {

  /** The type. */
  protected Enum type;

  /**
   * Instantiates a new type error response model.
   */
  public TypeErrorResponseModel() {}

  /**
   * Instantiates a new type error response model.
   *
   * @param type the type
   */
  public TypeErrorResponseModel(Enum type) {
    this.type = type;
  }

  /**
   * Gets the type.
   *
   * @return the type
   */
  public Enum getType() {
    return type;
  }
}
