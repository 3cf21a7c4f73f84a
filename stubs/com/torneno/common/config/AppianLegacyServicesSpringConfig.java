// Stand-in for the host platform's legacy services config: the application store and its content service.
package com.torneno.common.config;

import com.torneno.suiteapi.applications.InMemoryApplicationService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AppianLegacyServicesSpringConfig {
  @Bean
  InMemoryApplicationService applicationService() {
    return new InMemoryApplicationService();
  }

  @Bean
  LegacyServiceProvider legacyServiceProvider(InMemoryApplicationService applicationService) {
    return new LegacyServiceProvider(applicationService);
  }
}
