package com.quatatec.messaging.library.results;

import org.springframework.amqp.rabbit.connection.Connection;

/**
 * Stand-in for the maker's messaging library: the shared exchange and queue of participant information requests.
 */
public class GetParticipantInfoMessaging extends SharedMessaging {
  public GetParticipantInfoMessaging(Connection connection) {
    super(connection, "getParticipantInfo");
  }
}
