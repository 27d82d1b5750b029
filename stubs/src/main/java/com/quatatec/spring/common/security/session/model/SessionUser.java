package com.quatatec.spring.common.security.session.model;

import lombok.Data;

/**
 * Stand-in for the maker's sign-in session: the user who is signed in.
 */
@Data
public class SessionUser {
  private String firstName;
  private String lastName;
  private String email;
  private String mobileId;
}
