package com.quatatec.polling.library.models;

import com.quatatec.polling.library.enums.FieldOption;

import lombok.Data;

/**
 * Which of the fields a participant joins with a session hides, allows or requires.
 */
@Data
public class SessionOptions {
  private FieldOption firstName;
  private FieldOption lastName;
  private FieldOption email;
}
