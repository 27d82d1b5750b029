package com.quatatec.messaging.library.results;

import org.springframework.amqp.rabbit.connection.Connection;

/**
 * Stand-in for the maker's messaging library: the shared exchange and queue of polled questions.
 */
public class QuestionPolledMessaging extends SharedMessaging {
  public QuestionPolledMessaging(Connection connection) {
    super(connection, "questionPolled");
  }
}
