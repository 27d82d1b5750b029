package com.quatatec.polling.library.models;

/**
 * Both limits are Integer, so null means unset. Unboxing a null value into an int throws a
 * NullPointerException.
 */
public class QuestionLimitsModel {

  /** The response limit. */
  private Integer responseLimit;

  /** The length. */
  private Integer length;


  /**
   * Gets the response limit.
   *
   * @return the response limit
   */
  public Integer getResponseLimit() {
    return responseLimit;
  }

  /**
   * Sets the response limit.
   *
   * @param responseLimit the new response limit
   */
  public void setResponseLimit(Integer responseLimit) {
    this.responseLimit = responseLimit;
  }

  /**
   * Gets the length.
   *
   * @return the length
   */
  public Integer getLength() {
    return length;
  }

  /**
   * Sets the length.
   *
   * @param length the new length
   */
  public void setLength(Integer length) {
    this.length = length;
  }
}
