/*
 * Wires the application documentation monitoring beans into a Spring context alongside the
 * imported shared configurations. Spring resolves each bean method's parameters from the context.
 * The service receives an ApplicationService, and the log scheduler receives the configuration and
 * service beans defined here. Under Spring's default singleton scope, each of these beans is
 * created once and shared.
 */
package com.torneno.applicationdocumentation.monitoring;

import com.torneno.common.config.AppianSharedSpringConfig;
import com.torneno.common.monitoring.MonitoringSharedSpringConfig;
import com.torneno.suiteapi.applications.ApplicationService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import({AppianSharedSpringConfig.class, MonitoringSharedSpringConfig.class})
public class ApplicationDocumentationMetricsSpringConfig {
  @Bean
  ApplicationDocumentationMetricsService applicationDocumentationMetricsService(ApplicationService applicationService) {
    return new ApplicationDocumentationMetricsServiceImpl(applicationService);
  }

  @Bean
  ApplicationDocumentationMetricsLogScheduler applicationDocumentationMetricsLogScheduler(ApplicationDocumentationMonitoringConfiguration config, ApplicationDocumentationMetricsService svc) {
    return new ApplicationDocumentationMetricsLogScheduler(config, svc);
  }

  @Bean
  ApplicationDocumentationMonitoringConfiguration applicationDocumentationMonitoringConfiguration() {
    return new ApplicationDocumentationMonitoringConfiguration();
  }
}
