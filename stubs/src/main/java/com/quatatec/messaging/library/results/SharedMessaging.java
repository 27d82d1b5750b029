package com.quatatec.messaging.library.results;

import com.rabbitmq.client.BuiltinExchangeType;
import com.rabbitmq.client.Channel;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.springframework.amqp.rabbit.connection.Connection;

/**
 * Stand-in for the maker's messaging library: one shared messaging, a durable exchange and a
 * durable queue named for it, bound together.
 */
public abstract class SharedMessaging {
  private final Connection connection;

  private final String name;

  protected SharedMessaging(Connection connection, String name) {
    this.connection = connection;
    this.name = name;
  }

  /**
   * Declares the exchange and the queue of this messaging and binds them.
   * @throws IOException if a declaration fails
   * @throws TimeoutException if the channel cannot be closed
   */
  public void createExchangeAndQueue() throws IOException, TimeoutException {
    try (Channel channel = connection.createChannel(false)) {
      channel.exchangeDeclare(name + "Exchange", BuiltinExchangeType.DIRECT, true);
      channel.queueDeclare(name + "Queue", true, false, false, null);
      channel.queueBind(name + "Queue", name + "Exchange", name);
    }
  }
}
