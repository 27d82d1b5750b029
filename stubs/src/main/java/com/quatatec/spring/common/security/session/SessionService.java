package com.quatatec.spring.common.security.session;

import java.util.Optional;

import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the maker's sign-in session, kept on Spring Security's SecurityContextHolder.
 */
@Service
public class SessionService {

  /**
   * Signs the current thread in.
   * @param token the authentication to sign in with
   */
  public void setAuthToken(TurningAccountAuthenticationToken token) {
    SecurityContextHolder.getContext().setAuthentication(token);
  }

  /**
   * The current authentication.
   * @return the authentication, empty if not signed in
   */
  public Optional<TurningAccountAuthenticationToken> getAuthentication() {
    return Optional.ofNullable(SecurityContextHolder.getContext().getAuthentication())
        .filter(TurningAccountAuthenticationToken.class::isInstance)
        .map(TurningAccountAuthenticationToken.class::cast);
  }

  /**
   * The current principal.
   * @return the principal, empty if not signed in
   */
  public Optional<TurningAccountAuthenticationPrincipal> getPrincipal() {
    return getAuthentication().map(TurningAccountAuthenticationToken::getPrincipal);
  }
}
