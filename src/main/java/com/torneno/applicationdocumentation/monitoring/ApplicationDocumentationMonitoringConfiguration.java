/*
 * Reads application documentation monitoring settings from the "conf.monitoring" configuration.
 * Each getter looks up one key and passes a class constant as the default.
 */
package com.torneno.applicationdocumentation.monitoring;

import com.torneno.common.config.AbstractConfiguration;
import com.atlassian.core.util.DateUtils;

import java.util.concurrent.TimeUnit;

public class ApplicationDocumentationMonitoringConfiguration extends AbstractConfiguration {

  /**
   * The default period between metric log runs is 12 hours, i.e. 43,200,000 ms.
   */
  private static final long APP_DOCUMENTATION_METRICS_PERIOD_MS = TimeUnit.HOURS.toMillis(12);
  private static final int APP_DOCUMENTATION_DELETION_COUNT_HIGH_WATER_MARK = 100;
  /**
   * The default processing-time high-water mark is 20 seconds, i.e. 20,000 ms.
   */
  private static final long APP_DOCUMENTATION_CURRENT_PROCESSING_TIME_HIGH_WATER_MARK_MS = TimeUnit.SECONDS.toMillis(20);

  public ApplicationDocumentationMonitoringConfiguration() {
    super("conf.monitoring", true);
  }

  public long getAppDocumentationMetricsPeriodMs() {
    return getDuration("applicationDocumentation.METRICS_PERIOD", DateUtils.Duration.SECOND, APP_DOCUMENTATION_METRICS_PERIOD_MS);
  }

  public long getAppDocumentationCalculationCountHighWaterMark() {
    // getPositiveInt receives the default of 100 here, and its int result widens to the long
    // return type.
    return getPositiveInt("applicationDocumentation.highWaterMark.COUNT",
            APP_DOCUMENTATION_DELETION_COUNT_HIGH_WATER_MARK);
  }

  public double getAppDocumentationCurrentProcessingTimeHighWaterMarkMs() {
    return getDuration("applicationDocumentation.highWaterMark.CURRENT_PROCESSING_TIME_PERIOD", DateUtils.Duration.SECOND,
            APP_DOCUMENTATION_CURRENT_PROCESSING_TIME_HIGH_WATER_MARK_MS);
  }
}
