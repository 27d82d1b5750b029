package com.quatatec.messaging.library.results;

import org.springframework.amqp.rabbit.connection.Connection;

/**
 * Stand-in for the maker's messaging library: the shared exchange and queue of cleared responses.
 */
public class ClearResponseMessaging extends SharedMessaging {
  public ClearResponseMessaging(Connection connection) {
    super(connection, "clearResponse");
  }
}
