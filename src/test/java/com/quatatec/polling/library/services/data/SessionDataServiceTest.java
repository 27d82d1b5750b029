/*
 * Integration tests of the session data service and of the jOOQ logging on a real PostgreSQL
 * database. Session rows are inserted with raw SQL, then read back through the presenter and state
 * lookups. A failing query and an unreachable data source each must leave their error text in
 * captured standard output.
 */
package com.quatatec.polling.library.services.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;
import java.util.UUID;

import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class SessionDataServiceTest {
  @Autowired
  private SessionDataService sessionData;
  @Autowired
  private DSLContext jooq;

  private String insertSession(UUID presenterId, String state) {
    // The random eight-character suffix keeps names unique across runs. It is upper-cased so that
    // lookups by the lower-cased name can check case-insensitive matching.
    String name = "Session" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
    jooq.execute("INSERT INTO session (session_name, presenter_id, state) VALUES (?, ?, ?)",
        name, presenterId, state);
    return name;
  }

  @Test
  void findsActivePresenterAndState() {
    UUID presenterId = UUID.randomUUID();
    String name = insertSession(presenterId, "REVIEW");
    assertEquals(Optional.of(presenterId),
        sessionData.selectActiveSessionPresenterId(name.toLowerCase()));
    assertEquals(Optional.of("REVIEW"), sessionData.selectSessionState(name.toLowerCase()));
    // Sessions that are CLOSING or CLOSED have no active presenter, yet their state is still
    // reported.
    for (String state : new String[] {"CLOSING", "CLOSED"}) {
      String ended = insertSession(presenterId, state);
      assertEquals(Optional.empty(), sessionData.selectActiveSessionPresenterId(ended));
      assertEquals(Optional.of(state), sessionData.selectSessionState(ended));
    }
  }

  @Test
  void listenerLogsFailingStatement(CapturedOutput output) {
    assertThrows(DataAccessException.class, () -> jooq.fetch("SELECT no_such_column FROM session"));
    assertTrue(output.getOut().contains("SQL: SELECT no_such_column FROM session"), output.getOut());
    // derive keeps the original configuration's settings, including its listeners, and swaps in a
    // data source on port 1. Connecting there fails, so the listener logs the connection error.
    DSLContext unreachable = DSL.using(jooq.configuration()
        .derive(new DriverManagerDataSource("jdbc:postgresql://localhost:1/polling")));
    assertThrows(DataAccessException.class, () -> unreachable.fetch("SELECT 1"));
    assertTrue(output.getOut().contains("Exception: org.jooq.exception.DataAccessException: "
        + "Error getting connection"), output.getOut());
  }
}
