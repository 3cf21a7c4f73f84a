/*
 * Turns an ApplicationDocumentationStats snapshot into one CSV data row and defines the matching
 * header layout. The enum's declaration order drives both sides: getStatsAsList walks values() to
 * build the row, and Layout walks values() after a leading "Timestamp" name to build the header.
 * Reordering or adding constants therefore changes the header and the row together.
 */
package com.torneno.applicationdocumentation.monitoring;

import com.torneno.common.logging.CsvHeaderLayout;
import com.torneno.common.logging.CsvLayout;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public final class ApplicationDocumentationMetrics {

  private ApplicationDocumentationMetrics() {}

  /**
   * Each constant pairs a metric with its CSV column label; a new constant adds a header column at
   * once, but it also needs a case in getDataForColumn.
   */
  public enum ApplicationDocumentationColumn {
    APPS_WITH_DOCUMENTATION("Applications with Documentation"),
    APPS_WITH_DOCUMENTS("Applications with Documents"),
    APPS_WITH_LINKS("Applications with Links"),
    APPS_WITH_1_TO_5_DOCUMENTS("Applications with Between 1 and 5 Documents"),
    APPS_WITH_6_TO_10_DOCUMENTS("Applications with Between 6 and 10 Documents");

    private final String label;

    ApplicationDocumentationColumn(String label) {
      this.label = label;
    }

    public String getColumnName() {
      return label;
    }
  }
  public static List<Object> getStatsAsList(ApplicationDocumentationStats stats) {
    // Yields one value per constant in declaration order, lining up with the header names that
    // follow "Timestamp".
    return Arrays.stream(ApplicationDocumentationColumn.values()).map(c -> getDataForColumn(stats, c)).collect(Collectors.toList());
  }

  private static Object getDataForColumn(ApplicationDocumentationStats stats, ApplicationDocumentationColumn column) {
    switch (column) {
      case APPS_WITH_DOCUMENTATION:
        return stats.getAppsWithDocumentation();
      case APPS_WITH_DOCUMENTS:
        return stats.getAppsWithDocuments();
      case APPS_WITH_LINKS:
        return stats.getAppsWithLinks();
      case APPS_WITH_1_TO_5_DOCUMENTS:
        return stats.getAppsWithOneToFiveDocuments();
      case APPS_WITH_6_TO_10_DOCUMENTS:
        return stats.getAppsWithSixToTenDocuments();
      // Every current constant has a case, so this branch is reached only by a constant added
      // without one, which would put null in that column.
      default:
        return null;
    }
  }

  public static class Layout extends CsvLayout {
    public Layout() {
      // The column names are computed once per Layout instance and handed to CsvLayout with a
      // numeric timestamp format.
      super(generateColumnNames(), CsvHeaderLayout.TimestampFormat.NUMERIC_TIMESTAMP);
    }

    private static List<String> generateColumnNames() {
      List<String> columns = Lists.newArrayList();
      columns.add("Timestamp");
      for (ApplicationDocumentationColumn column : ApplicationDocumentationColumn.values()) {
        columns.add(column.getColumnName());
      }
      return columns;
    }
  }
}
