/*
 * Spring wiring for the document-cleanup consumer. It imports the configurations that supply the
 * topic manager, the documentation monitoring settings, the legacy service provider and the
 * application service. It then builds the consumer from them; that consumer registers itself with
 * Kafka when constructed.
 */
package com.torneno.applicationdocumentation.cleanup;

import com.appian.kafka.KafkaInAeSpringConfig;
import com.appian.kafka.KafkaTopicManager;
import com.torneno.applicationdocumentation.monitoring.ApplicationDocumentationMetricsSpringConfig;
import com.torneno.applicationdocumentation.monitoring.ApplicationDocumentationMonitoringConfiguration;
import com.torneno.common.config.AppianLegacyServicesSpringConfig;
import com.torneno.common.config.LegacyServiceProvider;
import com.torneno.common.monitoring.MonitoringSharedSpringConfig;
import com.torneno.common.topology.AppianTopologySpringConfig;
import com.torneno.fullobjectdependency.messaging.DependencyCalculationMessagingSpringConfig;
import com.torneno.suiteapi.applications.ApplicationService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.context.annotation.Import;

@Configuration
@Import(value = {
		AppianLegacyServicesSpringConfig.class, 
		ApplicationDocumentationMetricsSpringConfig.class,
		DependencyCalculationMessagingSpringConfig.class,
		AppianTopologySpringConfig.class,
		KafkaInAeSpringConfig.class,
		MonitoringSharedSpringConfig.class
})
public class AppDocumentationCleanupKafkaSpringConfig {
    
    // The consumer registers itself on the topic while it is being constructed. DependsOn makes
    // Spring create the bean named dependencyCalculationKafkaTopic before this one.
    @Bean
    @DependsOn("dependencyCalculationKafkaTopic")
    public AppDocumentationCleanupKafkaConsumer appDocumentationCleanupKafkaConsumer(
            final KafkaTopicManager kafkaTopicManager,
            final ApplicationDocumentationMonitoringConfiguration appDocumentationConfiguration,
            final LegacyServiceProvider legacyServiceProvider,
            final ApplicationService applicationService) {

        return new AppDocumentationCleanupKafkaConsumer(
        		kafkaTopicManager,
        		appDocumentationConfiguration,
        		legacyServiceProvider,
        		applicationService);
    }
}
