package com.quatatec.spring.common.analytics;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Stand-in for the maker's Spring library: the application's analytics and account settings.
 */
@Data
@ConfigurationProperties("turning")
public class AnalyticsProperties {
  private Analytics analytics = new Analytics();
  private Account account = new Account();

  /** Analytics settings. */
  @Data
  public static class Analytics {
    private String applicationVersion;
    private boolean send;
  }

  /** Account settings. */
  @Data
  public static class Account {
    private Api api = new Api();
  }

  /** The application as the account API knows it. */
  @Data
  public static class Api {
    private String applicationName;
    private String applicationId;
  }
}
