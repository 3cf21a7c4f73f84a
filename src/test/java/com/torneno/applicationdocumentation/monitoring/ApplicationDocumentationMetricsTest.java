/*
 * Tests the application documentation metrics: the stats counted over every application in the
 * in-memory service, the high-water marks read from system properties, and the CSV layout of a
 * logged stats row. The stats come from ApplicationDocumentationMetricsServiceImpl over the
 * service and are turned into a list by getStatsAsList, in the order that the layout's header
 * names them.
 */
package com.torneno.applicationdocumentation.monitoring;

import static com.torneno.applications.ApplicationDocumentation.ApplicationDocumentationType.APPIAN_DOCUMENT;
import static com.torneno.applications.ApplicationDocumentation.ApplicationDocumentationType.LINK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torneno.applications.ApplicationDocumentation;
import com.torneno.applications.ApplicationDocumentationAccessor;
import com.torneno.suiteapi.applications.Application;
import com.torneno.suiteapi.applications.InMemoryApplicationService;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.Test;

class ApplicationDocumentationMetricsTest {

  @Test
  void statsCountEveryApplicationOverSeveralPages() {
    InMemoryApplicationService applications = new InMemoryApplicationService();
    // Adds 100 applications without documentation; none of them may count in any column.
    for (int i = 0; i < 100; i++) {
      add(applications, String.format("a%03d", i));
    }
    add(applications, "z-documents", APPIAN_DOCUMENT);
    add(applications, "z-links", LINK, LINK);
    add(applications, "z-both", APPIAN_DOCUMENT, LINK);
    add(applications, "z-many", LINK, LINK, LINK, LINK, LINK, APPIAN_DOCUMENT);
    add(applications, "z-over-ten", LINK, LINK, LINK, LINK, LINK, LINK, LINK, LINK, LINK, LINK, LINK);

    ApplicationDocumentationStats stats = new ApplicationDocumentationMetricsServiceImpl(applications).getApplicationDocumentationStats();

    // Works out to 5 applications with documentation; 3 with documents (z-documents, z-both,
    // z-many); 4 with links (z-links, z-both, z-many, z-over-ten); 3 with 1 to 5 items (one item
    // in z-documents, two each in z-links and z-both); and 1 with 6 to 10 items (six in z-many).
    // z-over-ten, with 11 items, counts in neither size column.
    assertEquals(List.of(5L, 3L, 4L, 3L, 1L), ApplicationDocumentationMetrics.getStatsAsList(stats));
  }

  @Test
  void highWaterMarksReadTheirOwnSettings() {
    // The count mark is read as given, 7; the time mark is in seconds, so 3 becomes 3000.0 ms.
    System.setProperty("conf.monitoring.applicationDocumentation.highWaterMark.COUNT", "7");
    System.setProperty("conf.monitoring.applicationDocumentation.highWaterMark.CURRENT_PROCESSING_TIME_PERIOD", "3");
    try {
      ApplicationDocumentationMonitoringConfiguration configuration = new ApplicationDocumentationMonitoringConfiguration();
      assertEquals(7L, configuration.getAppDocumentationCalculationCountHighWaterMark());
      assertEquals(3000.0, configuration.getAppDocumentationCurrentProcessingTimeHighWaterMarkMs());
    } finally {
      System.clearProperty("conf.monitoring.applicationDocumentation.highWaterMark.COUNT");
      System.clearProperty("conf.monitoring.applicationDocumentation.highWaterMark.CURRENT_PROCESSING_TIME_PERIOD");
    }
  }

  @Test
  void layoutWritesTheHeaderAndOneRowPerEvent() {
    Layout layout = new ApplicationDocumentationMetrics.Layout();
    // The event's message is the stats list, and 1234 is its timestamp.
    LoggingEvent event = new LoggingEvent(getClass().getName(), ApplicationDocumentationMetricsLogScheduler.APPLICATION_DOCUMENTATION_METRICS_LOG,
            1234L, Level.INFO, ApplicationDocumentationMetrics.getStatsAsList(new ApplicationDocumentationStats(5, 4, 3, 2, 1)), null);

    // Column names come in the same order as getStatsAsList, and the header ends with the line
    // separator.
    assertEquals("Timestamp,Applications with Documentation,Applications with Documents,Applications with Links,"
            + "Applications with Between 1 and 5 Documents,Applications with Between 6 and 10 Documents" + Layout.LINE_SEP, layout.getHeader());
    // Each row is the event timestamp followed by the five counts, in order, ending with the line
    // separator.
    assertEquals("1234,5,4,3,2,1" + Layout.LINE_SEP, layout.format(event));
    // The metrics logger must have INFO enabled, or the scheduled rows would be filtered out.
    assertTrue(ApplicationDocumentationMetricsLogScheduler.APPLICATION_DOCUMENTATION_METRICS_LOG.isInfoEnabled());
  }

  private static void add(InMemoryApplicationService applications, String name, ApplicationDocumentation.ApplicationDocumentationType... types) {
    Application application = new Application(name, name);
    List<ApplicationDocumentation> items = new ArrayList<>();
    for (ApplicationDocumentation.ApplicationDocumentationType type : types) {
      ApplicationDocumentation item = new ApplicationDocumentation();
      item.setType(type);
      // Appends the item's index to the name, so no two items of one application have the same
      // value.
      item.setValue(name + items.size());
      items.add(item);
    }
    ApplicationDocumentationAccessor.setApplicationDocumentation(application, items);
    applications.addApplication(application);
  }
}
