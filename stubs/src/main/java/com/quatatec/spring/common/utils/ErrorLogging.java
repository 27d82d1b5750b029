package com.quatatec.spring.common.utils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.amqp.rabbit.connection.Connection;

/**
 * Stand-in for the maker's error reporting: it sends nothing, and logs that it was initialized.
 */
public class ErrorLogging {
  private static final Log log = LogFactory.getLog(ErrorLogging.class);

  /**
   * Initializes error logging for the application.
   * @param applicationVersion version of the application
   * @param applicationName name of the application
   * @param applicationId id of the application
   * @param connection connection that errors would be sent on
   * @param send whether errors are sent
   */
  public static void initialize(String applicationVersion, String applicationName,
      String applicationId, Connection connection, boolean send) {
    log.info("Error logging initialized for " + applicationName + " (" + applicationId + ") "
        + applicationVersion + ", sending " + (send ? "on" : "off"));
  }
}
