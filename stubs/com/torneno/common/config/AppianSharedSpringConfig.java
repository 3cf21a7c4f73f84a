// Stand-in for the host platform's shared config: the services every module finds.
package com.torneno.common.config;

import com.torneno.services.spring.ServiceContextProvider;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import(AppianLegacyServicesSpringConfig.class)
public class AppianSharedSpringConfig {
  @Bean
  ServiceContextProvider serviceContextProvider() {
    return new ServiceContextProvider();
  }
}
