package com.quatatec.messaging.library.results;

import org.springframework.amqp.rabbit.connection.Connection;

/**
 * Stand-in for the maker's messaging library: the shared exchange and queue of submitted responses.
 */
public class SubmitResponseMessaging extends SharedMessaging {
  public SubmitResponseMessaging(Connection connection) {
    super(connection, "submitResponse");
  }
}
