/*
 * Makes the primary jOOQ DSLContext, present only when a DatasourceConfig bean exists, so that
 * every query it runs goes through PollingJooqListener for timing and error logging.
 */
package com.quatatec.polling.library.configuration.datasource;

import com.quatatec.spring.common.configuration.DatasourceConfig;

import org.jooq.DSLContext;
import org.jooq.impl.DefaultConfiguration;
import org.jooq.impl.DefaultDSLContext;
import org.jooq.impl.DefaultExecuteListenerProvider;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

/**
 * Polling datasource configuration.
 */
@Configuration
@ConditionalOnBean(DatasourceConfig.class)
public class PollingDatasourceConfig {
  /**
   * Polling DSL for JOOQ.
   * @param defaultConfiguration configuration reference
   * @return DSLContext
   */
  @Bean
  @Primary
  public DSLContext pollingDslContext(DefaultConfiguration defaultConfiguration) {
    // This replaces the execute listener providers on the injected DefaultConfiguration object
    // itself, so other contexts built from that same configuration also get this listener.
    defaultConfiguration.set(new DefaultExecuteListenerProvider(new PollingJooqListener()));
    return new DefaultDSLContext(defaultConfiguration);
  }
}
