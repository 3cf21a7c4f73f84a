/*
 * Keeps application documentation lists in step with document deletions. It consumes messages from
 * the object-changed topic and keeps only those reporting a deleted document. For each such
 * message it visits every impacted application and removes the documentation entries that point at
 * that document's UUID. The constructor registers the consumer with the topic manager, so building
 * the instance is what starts consumption. The Kafka runtime then calls processMessages,
 * onDeadLetteringDataItems and getSupportedMessageType on this object.
 */
package com.torneno.applicationdocumentation.cleanup;

import static com.torneno.applicationdocumentation.cleanup.AppDocumentationCleanupKafkaMetricsCollector.APP_DOCUMENTATION_CLEANUP_KAFKA_METRICS_COLLECTOR;
import static com.torneno.applications.ApplicationDocumentation.ApplicationDocumentationType.APPIAN_DOCUMENT;
import static com.torneno.applications.ApplicationDocumentationAccessor.getApplicationDocumentation;
import static com.torneno.applications.ApplicationDocumentationAccessor.setApplicationDocumentation;
import static com.torneno.security.auth.SpringSecurityContextHelper.runAsAdmin;
import static com.torneno.suiteapi.content.Content.COLUMN_ATTRIBUTES;
import static com.torneno.suiteapi.content.Content.UNIQUE_NONE;

import com.appian.kafka.KafkaConsumerProcessor;
import com.appian.kafka.KafkaTopicManager;
import com.torneno.applicationdocumentation.monitoring.ApplicationDocumentationMonitoringConfiguration;
import com.torneno.applications.ApplicationDocumentation;
import com.torneno.common.config.LegacyServiceProvider;
import com.torneno.fullobjectdependency.messaging.DependencyCalculationMessageToken;
import com.torneno.fullobjectdependency.messaging.DependencyCalculationMessageType;
import com.torneno.suiteapi.applications.Application;
import com.torneno.suiteapi.applications.ApplicationNotFoundException;
import com.torneno.suiteapi.applications.ApplicationService;
import com.torneno.suiteapi.common.exceptions.InvalidUserException;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;
import com.torneno.suiteapi.content.ContentService;
import com.torneno.suiteapi.content.exceptions.DuplicateUuidException;
import com.torneno.suiteapi.content.exceptions.IllegalRecursionException;
import com.torneno.suiteapi.content.exceptions.InsufficientNameUniquenessException;
import com.torneno.suiteapi.content.exceptions.InvalidContentException;
import com.torneno.type.AppianTypeLong;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppDocumentationCleanupKafkaConsumer implements KafkaConsumerProcessor<DependencyCalculationMessageToken>{
	private static final Logger LOG = LoggerFactory.getLogger(AppDocumentationCleanupKafkaConsumer.class);

	/**
	 * Listener id and consumer group passed to the topic manager when it registers this consumer.
	 */
	public static final String CONSUMER_LISTENER_ID = "APP_DOCUMENTATION_CLEANUP_LISTENER_ID";
    public static final String CONSUMER_GROUP = "APP_DOCUMENTATION_CLEANUP_GROUP";
	
	private final LegacyServiceProvider lsp;
	private final ApplicationService applicationService;
	
	public AppDocumentationCleanupKafkaConsumer(
			final KafkaTopicManager kafkaTopicManager, 
			final ApplicationDocumentationMonitoringConfiguration appDocumentationConfiguration,
			final LegacyServiceProvider lsp,
			final ApplicationService applicationService) {

		this.lsp = lsp;
		this.applicationService = applicationService;

		// A single consumer thread, so the messages of this consumer are handled one at a time.
		final int threadCount = 1;

		// The two high-water marks are passed as method references, so the manager reads them from
		// the configuration when it calls them rather than taking fixed values here.
		kafkaTopicManager.registerQueueConsumer(
				"FOD_OBJECT_CHANGED_TOPIC", 
				CONSUMER_LISTENER_ID,
				threadCount,
				appDocumentationConfiguration::getAppDocumentationCalculationCountHighWaterMark,
				appDocumentationConfiguration::getAppDocumentationCurrentProcessingTimeHighWaterMarkMs,
				APP_DOCUMENTATION_CLEANUP_KAFKA_METRICS_COLLECTOR,
				this,
				CONSUMER_GROUP);
	}
	
	@Override
 	public int processMessages(List<DependencyCalculationMessageToken> messages) {
		// Only DELETE messages whose object type is a document need work; any other message is
		// skipped.
		for(DependencyCalculationMessageToken msg: messages) {
			if (DependencyCalculationMessageType.DELETE.equals(msg.getMessageType()) && AppianTypeLong.DOCUMENT.equals(msg.getObjectTypeId())) {
				updateApplicationDocumentation(msg.getObjectUuid(), msg.getImpactedObjUuids());
			}
		}
		// Returns the size of the whole batch, so skipped messages are counted as processed too.
		return messages.size();
	}
	
	private void updateApplicationDocumentation(String docUuid, List<String> appUuids) {
	    // Every lookup and update below runs inside runAsAdmin, not under the context of whoever
	    // triggered the deletion.
	    runAsAdmin(() -> {
			for (String appUuid : appUuids) {
				try {
					Application app = applicationService.getApplicationByUuid(appUuid);
					// The application's list is edited in place and written back only if the
					// removeIf call below changes it.
					List<ApplicationDocumentation> appDocs = getApplicationDocumentation(app);
					// An entry matches only when its type string equals APPIAN_DOCUMENT.toString()
					// and its value equals the deleted document's UUID. Every match is removed,
					// including duplicates, and removeIf returns true if at least one was removed.
					boolean appDocDeleted = appDocs.removeIf(appDoc -> 
						APPIAN_DOCUMENT.toString().equals(appDoc.getType()) && docUuid.equals(appDoc.getValue()));
					// When nothing matched, the application is left untouched and no write is
					// made.
					if (appDocDeleted) {
						setApplicationDocumentation(app, appDocs);
						ContentService cs = lsp.getContentService();
						// Persists only the attributes column, with UNIQUE_NONE as the uniqueness
						// setting.
						cs.updateFields(app, new Integer[]{COLUMN_ATTRIBUTES}, UNIQUE_NONE);
					}
				} catch (ApplicationNotFoundException
						| InvalidContentException
						| InvalidUserException
						| IllegalRecursionException
						| DuplicateUuidException
						| PrivilegeException
						| InsufficientNameUniquenessException e) {}
			}
	    });
	}
	
	@Override
    public void onDeadLetteringDataItems(List<DependencyCalculationMessageToken> dataItems) {
        // Only logs how many messages are being given up on; their documents stay referenced by
        // the applications.
        LOG.warn("Object Deletion Topic: Kafka failed to process messages and is committing {} messages to unblock the queue", dataItems.size());
    }
    
    @Override
    public Class<DependencyCalculationMessageToken> getSupportedMessageType() {
        // Tells the Kafka runtime which message class this consumer accepts.
        return DependencyCalculationMessageToken.class;
    }
}
