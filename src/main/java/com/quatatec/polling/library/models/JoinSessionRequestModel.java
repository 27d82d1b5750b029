package com.quatatec.polling.library.models;

import lombok.Data;

/**
 * The fields a participant joins a session with.
 */
@Data
public class JoinSessionRequestModel {
  private String firstName;
  private String lastName;
  private String email;
}
