package com.quatatec.spring.common.enums;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

/**
 * Stand-in for the maker's Spring library: the roles a signed-in participant can have.
 */
public enum GrantedAuthorityRole {
  GUEST,
  REMOTE_POLL;

  /**
   * The authority of this role, named as the role.
   * @return GrantedAuthority
   */
  public GrantedAuthority getAuthority() {
    return new SimpleGrantedAuthority(name());
  }
}
