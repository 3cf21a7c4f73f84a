// Stand-in for the host platform's object change messaging config: names the topic object changes go to.
package com.torneno.fullobjectdependency.messaging;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DependencyCalculationMessagingSpringConfig {
  @Bean
  String dependencyCalculationKafkaTopic() {
    return "FOD_OBJECT_CHANGED_TOPIC";
  }
}
