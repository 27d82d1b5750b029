package com.quatatec.spring.common.configuration;

import javax.sql.DataSource;

import org.jooq.SQLDialect;
import org.jooq.impl.DefaultConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Stand-in for the maker's Spring library: the jOOQ configuration on the application's DataSource.
 */
@Configuration
public class DatasourceConfig {
  /**
   * jOOQ configuration for PostgreSQL.
   * @param dataSource the application's DataSource
   * @return DefaultConfiguration
   */
  @Bean
  public DefaultConfiguration defaultConfiguration(DataSource dataSource) {
    DefaultConfiguration configuration = new DefaultConfiguration();
    configuration.set(dataSource);
    configuration.set(SQLDialect.POSTGRES);
    return configuration;
  }
}
