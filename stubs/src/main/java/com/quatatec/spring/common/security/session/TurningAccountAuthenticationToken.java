/*
 * Authentication without credentials or details, named by the user's mobile id.
 */
package com.quatatec.spring.common.security.session;

import java.util.Collection;

import lombok.Data;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;

/**
 * Stand-in for the maker's sign-in session: the authentication of a signed-in participant.
 */
@Data
public class TurningAccountAuthenticationToken implements Authentication {
  private TurningAccountAuthenticationPrincipal principal;
  private boolean authenticated;
  private Collection<GrantedAuthority> authorities;

  @Override
  public Object getCredentials() {
    return null;
  }

  @Override
  public Object getDetails() {
    return null;
  }

  @Override
  public String getName() {
    return principal.getUser().getMobileId();
  }
}
