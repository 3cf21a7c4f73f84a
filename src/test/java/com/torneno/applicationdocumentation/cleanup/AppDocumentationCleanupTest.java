/*
 * Tests that a batch of dependency-change messages, published on the object-changed topic, removes
 * deleted document entries from every application the messages name, and that the consumer's
 * metrics record each batch. Each test boots a fresh ApplicationDocumentationSpringConfig context.
 * In that context the topic manager hands a published batch straight to its registered consumers,
 * so the assertions can come right after publish. Documentation is stored and read back through
 * ApplicationDocumentationAccessor on the in-memory application service, with user-1 signed in for
 * the length of each test.
 */
package com.torneno.applicationdocumentation.cleanup;

import static com.torneno.applications.ApplicationDocumentation.ApplicationDocumentationType.APPIAN_DOCUMENT;
import static com.torneno.applications.ApplicationDocumentation.ApplicationDocumentationType.LINK;
import static com.torneno.applications.ApplicationDocumentationAccessor.getApplicationDocumentation;
import static com.torneno.applications.ApplicationDocumentationAccessor.setApplicationDocumentation;
import static com.torneno.fullobjectdependency.messaging.DependencyCalculationMessageType.DELETE;
import static com.torneno.fullobjectdependency.messaging.DependencyCalculationMessageType.UPDATE;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.appian.kafka.KafkaTopicManager;
import com.torneno.applicationdocumentation.ApplicationDocumentationSpringConfig;
import com.torneno.applications.ApplicationDocumentation;
import com.torneno.fullobjectdependency.messaging.DependencyCalculationMessageToken;
import com.torneno.fullobjectdependency.messaging.DependencyCalculationMessageType;
import com.torneno.security.auth.SpringSecurityContextHelper;
import com.torneno.suiteapi.applications.Application;
import com.torneno.suiteapi.applications.InMemoryApplicationService;
import com.torneno.type.AppianTypeLong;

import io.prometheus.client.CollectorRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

class AppDocumentationCleanupTest {
  /**
   * The topic that the cleanup consumer registers on; a batch published on a topic with no
   * consumers is dropped.
   */
  private static final String TOPIC = "FOD_OBJECT_CHANGED_TOPIC";

  private AnnotationConfigApplicationContext context;
  private InMemoryApplicationService applications;
  private KafkaTopicManager topicManager;

  @BeforeEach
  void boot() {
    // A new context per test keeps stored applications and registered consumers from carrying over
    // between tests.
    context = new AnnotationConfigApplicationContext(ApplicationDocumentationSpringConfig.class);
    applications = context.getBean(InMemoryApplicationService.class);
    topicManager = context.getBean(KafkaTopicManager.class);
    // Sets a signed-in user, so the first test can check that processing leaves this identity in
    // place.
    SecurityContextHolder.getContext().setAuthentication(
            UsernamePasswordAuthenticationToken.authenticated("user-1", null, List.of()));
  }

  @AfterEach
  void close() {
    context.close();
    SecurityContextHolder.clearContext();
  }

  @Test
  void deletedDocumentIsRemovedFromEveryImpactedApplication() throws Exception {
    // app-1 holds doc-1 and a link, while app-2 holds doc-2 and doc-1; every message names doc-1
    // as the changed object.
    store("app-1", item(APPIAN_DOCUMENT, "doc-1"), item(LINK, "https://wiki"));
    store("app-2", item(APPIAN_DOCUMENT, "doc-2"), item(APPIAN_DOCUMENT, "doc-1"));

    // Deleting doc-1 with app-1 and app-2 impacted leaves app-1 with only its link and app-2 with
    // only doc-2, in their stored order.
    topicManager.publish(TOPIC, List.of(message(DELETE, AppianTypeLong.DOCUMENT, "app-1", "app-2")));

    assertEquals(List.of("https://wiki"), values("app-1"));
    assertEquals(List.of("doc-2"), values("app-2"));
    assertEquals("user-1", SpringSecurityContextHelper.getCurrentUserUuid());
  }

  @Test
  void onlyDocumentDeletionsRemoveOnlyDocumentEntries() throws Exception {
    // A link whose value equals the deleted document's uuid must survive, because only
    // APPIAN_DOCUMENT entries match a document deletion.
    store("app-1", item(APPIAN_DOCUMENT, "doc-1"), item(LINK, "doc-1"));

    // An UPDATE of a document, and a DELETE of the next type id after DOCUMENT, both leave the
    // list unchanged.
    topicManager.publish(TOPIC, List.of(message(UPDATE, AppianTypeLong.DOCUMENT, "app-1"),
            message(DELETE, AppianTypeLong.DOCUMENT + 1, "app-1")));
    assertEquals(List.of("doc-1", "doc-1"), values("app-1"));

    // An impacted uuid with no application must not stop the rest of the batch, so app-1 still
    // loses its document entry.
    topicManager.publish(TOPIC, List.of(message(DELETE, AppianTypeLong.DOCUMENT, "no-such-app", "app-1")));
    List<ApplicationDocumentation> left = getApplicationDocumentation(applications.getApplicationByUuid("app-1"));
    assertEquals(1, left.size());
    // getType gives the enum constant's name, so the type is compared as text.
    assertEquals("LINK", left.get(0).getType());
  }

  @Test
  void collectorRecordsEachBatchAndFailures() {
    CollectorRegistry registry = CollectorRegistry.defaultRegistry;
    String[] topic = {"topic"};
    String[] labels = {TOPIC};
    // Takes baselines first, because the default registry is shared across the whole process and
    // its counters keep earlier tests' counts.
    double observations = sample("application_documentation_cleanup_latency_seconds_count");
    double recreations = sample("application_documentation_cleanup_consumer_recreations_total");

    topicManager.publish(TOPIC, List.of(message(UPDATE, AppianTypeLong.DOCUMENT, "app-1"),
            message(UPDATE, AppianTypeLong.DOCUMENT, "app-2"), message(UPDATE, AppianTypeLong.DOCUMENT, "app-3")));

    // Three messages in one batch report a queue size of 3.
    assertEquals(3.0, registry.getSampleValue("application_documentation_cleanup_queued_object_update_total", topic, labels));
    // The latency count grows by one per batch, not by one per message.
    assertEquals(observations + 1, sample("application_documentation_cleanup_latency_seconds_count"));
    // Current processing time reads zero once the batch is done.
    assertEquals(0.0, registry.getSampleValue("application_documentation_cleanup_current_time_processing_seconds", topic, labels));
    assertEquals(recreations, sample("application_documentation_cleanup_consumer_recreations_total"));

    // A token with a null application list makes processing throw; the topic manager catches the
    // RuntimeException and counts one consumer recreation.
    topicManager.publish(TOPIC, List.of(new DependencyCalculationMessageToken(DELETE, AppianTypeLong.DOCUMENT, "doc-1", null)));
    assertEquals(recreations + 1, sample("application_documentation_cleanup_consumer_recreations_total"));
  }

  /**
   * Gives 0.0 for a series that has not been created yet, for example before the first batch.
   */
  private static double sample(String name) {
    Double value = CollectorRegistry.defaultRegistry.getSampleValue(name, new String[]{"topic"}, new String[]{TOPIC});
    return value == null ? 0.0 : value;
  }

  /**
   * Uses the uuid as the name as well, and stores a mutable copy of the items.
   */
  private void store(String uuid, ApplicationDocumentation... items) {
    Application application = new Application(uuid, uuid);
    setApplicationDocumentation(application, new ArrayList<>(List.of(items)));
    applications.addApplication(application);
  }

  private List<String> values(String uuid) throws Exception {
    return getApplicationDocumentation(applications.getApplicationByUuid(uuid)).stream()
            .map(ApplicationDocumentation::getValue).toList();
  }

  /**
   * Name and value are both set to the given value; the audit fields stay null.
   */
  private static ApplicationDocumentation item(ApplicationDocumentation.ApplicationDocumentationType type, String value) {
    ApplicationDocumentation item = new ApplicationDocumentation();
    item.setName(value);
    item.setValue(value);
    item.setType(type);
    return item;
  }

  /**
   * Each token marks doc-1 as the changed object and lists the given uuids as the impacted
   * applications.
   */
  private static DependencyCalculationMessageToken message(DependencyCalculationMessageType kind, Long typeId, String... appUuids) {
    return new DependencyCalculationMessageToken(kind, typeId, "doc-1", List.of(appUuids));
  }
}
