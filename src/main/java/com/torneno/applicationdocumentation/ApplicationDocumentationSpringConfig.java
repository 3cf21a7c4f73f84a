/*
 * Pulls three configurations into one Spring context: the document-cleanup Kafka consumer, the
 * documentation functions and the documentation metrics. Importing this class is enough to bring
 * in all three, and it declares no beans of its own.
 */
package com.torneno.applicationdocumentation;

import com.torneno.applicationdocumentation.cleanup.AppDocumentationCleanupKafkaSpringConfig;
import com.torneno.applicationdocumentation.functions.ApplicationDocumentationFunctionsSpringConfig;
import com.torneno.applicationdocumentation.monitoring.ApplicationDocumentationMetricsSpringConfig;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import(value = {
		AppDocumentationCleanupKafkaSpringConfig.class,
		ApplicationDocumentationFunctionsSpringConfig.class,
		ApplicationDocumentationMetricsSpringConfig.class
	})
public class ApplicationDocumentationSpringConfig {

}
