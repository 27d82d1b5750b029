package com.quatatec.spring.common.security.session;

import com.quatatec.spring.common.security.session.model.SessionUser;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import lombok.Data;

/**
 * Stand-in for the maker's sign-in session: who is signed in, with named attributes of the
 * sign-in.
 */
@Data
public class TurningAccountAuthenticationPrincipal {
  private SessionUser user;
  private final Map<String, Object> attributes = new HashMap<>();

  /**
   * Stores an attribute of the sign-in.
   * @param name name of the attribute
   * @param value the attribute
   */
  public void set(String name, Object value) {
    attributes.put(name, value);
  }

  /**
   * Reads an attribute of the sign-in.
   * @param name name of the attribute
   * @param type type of the attribute
   * @param <T> type of the attribute
   * @return the attribute, empty if it is missing or of another type
   */
  public <T> Optional<T> get(String name, Class<T> type) {
    return Optional.ofNullable(attributes.get(name)).filter(type::isInstance).map(type::cast);
  }
}
