package com.quatatec.messaging.library.results;

import org.springframework.amqp.rabbit.connection.Connection;

/**
 * Stand-in for the maker's messaging library: the shared exchange and queue of session information requests.
 */
public class GetSessionInfoMessaging extends SharedMessaging {
  public GetSessionInfoMessaging(Connection connection) {
    super(connection, "getSessionInfo");
  }
}
