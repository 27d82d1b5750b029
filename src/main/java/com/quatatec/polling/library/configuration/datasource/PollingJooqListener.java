/*
 * Times each jOOQ query and logs queries that run for one second or more, and logs detailed
 * context when a query fails. jOOQ calls start before a query and end after it. The two calls
 * share a per-thread start time, and exception builds one combined error message.
 */
package com.quatatec.polling.library.configuration.datasource;

import java.sql.ParameterMetaData;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jooq.ExecuteContext;
import org.jooq.impl.DSL;
import org.jooq.impl.DefaultExecuteListener;
import org.jooq.tools.StopWatch;

/**
 * Custom JOOQ listener to log errors.
 */
public class PollingJooqListener extends DefaultExecuteListener {
  /** Logger. */
  private static final Log log = LogFactory.getLog(PollingJooqListener.class);
  /** Maximum time before a query is considered "slow". */
  private final long thresholdNanos = 1_000_000_000L; // 1 second
  /** Start time. */
  private final ThreadLocal<Long> start = new ThreadLocal<>();

  /**
   * Constructor.
   */
  public PollingJooqListener() {
    log.info("Initializing PollingJooqListener");
  }

  @Override
  public void start(ExecuteContext ctx) {
    // The start time is kept per thread because one listener instance serves queries running at
    // the same time on many threads.
    this.start.set(System.nanoTime());
  }

  @Override
  public void end(ExecuteContext ctx) {
    // For example, 1,500,000,000 ns elapsed is at least the 1,000,000,000 ns threshold, so that
    // query is logged as slow.
    long time = System.nanoTime() - this.start.get();
    if (time >= thresholdNanos) {
      log.error("Slow Query: " + ctx.sql() + "\n\tTime: " + StopWatch.format(time));
    }
  }

  @Override
  public void exception(ExecuteContext ctx) {
    StringBuilder logMessage = new StringBuilder("\n=============\n")
        .append("SQL: ").append(ctx.sql())
        .append("\n\tQuery: ").append(DSL.using(ctx.configuration()).renderInlined(ctx.query()));
    try {
      logMessage.append("\n\tParameters Info: ");
      // The statement is null when the query failed before a JDBC statement was prepared, and then
      // only the parameter header is logged.
      if (ctx.statement() != null) {
        ParameterMetaData parameterMetaData = ctx.statement().getParameterMetaData();
        logMessage.append("Count: ").append(parameterMetaData.getParameterCount());
        // JDBC parameter indexes start at 1, so the loop runs from 1 through the count.
        for (int i = 1; i <= parameterMetaData.getParameterCount(); i++) {
          logMessage.append("\n\t\tType: ").append(parameterMetaData.getParameterTypeName(i));
        }
      }
    } catch (SQLException e) {
      // If collecting metadata fails, that failure is logged on its own and the main message is
      // still finished and logged.
      log.error("Error collecting parameter metadata", e);
    }
    logMessage.append("\n\tData: ").append(ctx.data())
        .append("\n\tException: ").append(ctx.exception())
        .append("\n=============\n");
    log.error(logMessage.toString());
  }
}
