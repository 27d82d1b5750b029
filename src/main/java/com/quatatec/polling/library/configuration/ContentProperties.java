/*
 * Binds the turning.content settings, a base URL and a full URL, for use by the content service.
 */
package com.quatatec.polling.library.configuration;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Content properties for use  with content service
 */
@Configuration
@ConfigurationProperties("turning.content")
@EqualsAndHashCode
@ToString
public class ContentProperties {
  private String baseUrl;
  /**
   * Only fullUrl has a getter, so baseUrl can be seen only through the generated equals, hashCode
   * and toString.
   */
  @Getter
  private String fullUrl;

  public void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public void setFullUrl(String fullUrl) {
    this.fullUrl = fullUrl;
  }
}
