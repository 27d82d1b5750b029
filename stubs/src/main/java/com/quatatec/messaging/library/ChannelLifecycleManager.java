package com.quatatec.messaging.library;

import com.rabbitmq.client.Channel;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.apache.commons.logging.Log;

/**
 * Stand-in for the maker's messaging library: opens a channel, runs an action on it and closes it,
 * logging a failure through the implementor's logger.
 */
public interface ChannelLifecycleManager {

  /** The logger that failures are reported to. */
  Log logger();

  /**
   * Runs an action on a new channel, then closes the channel.
   * @param channelSupplier opens the channel
   * @param action what to do on the channel
   * @throws IOException if the action or the channel fails
   */
  default void executeWithChannel(Supplier<Channel> channelSupplier, Consumer<Channel> action)
      throws IOException {
    try {
      Channel channel = channelSupplier.get();
      try {
        action.accept(channel);
      } finally {
        if (channel.isOpen()) {
          channel.close();
        }
      }
    } catch (UncheckedIOException e) {
      logger().error("Channel action failed", e);
      throw e.getCause();
    } catch (IOException e) {
      logger().error("Channel action failed", e);
      throw e;
    } catch (TimeoutException e) {
      logger().error("Channel close timed out", e);
      throw new IOException(e);
    }
  }

  /**
   * Like executeWithChannel, with an IOException rethrown unchecked.
   * @param channelSupplier opens the channel
   * @param action what to do on the channel
   */
  default void executeWithChannelUnchecked(Supplier<Channel> channelSupplier,
      Consumer<Channel> action) {
    try {
      executeWithChannel(channelSupplier, action);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
