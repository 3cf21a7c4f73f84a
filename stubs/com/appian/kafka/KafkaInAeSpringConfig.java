// Stand-in for the host platform's Kafka config: the topic manager.
package com.appian.kafka;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class KafkaInAeSpringConfig {
  @Bean
  KafkaTopicManager kafkaTopicManager() {
    return new KafkaTopicManager();
  }
}
