package com.quatatec.messaging.library.results;

import org.springframework.amqp.rabbit.connection.Connection;

/**
 * Stand-in for the maker's messaging library: the shared exchange and queue of session endings.
 */
public class SessionEndMessaging extends SharedMessaging {
  public SessionEndMessaging(Connection connection) {
    super(connection, "sessionEnd");
  }
}
