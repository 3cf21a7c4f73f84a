/*
 * Periodically writes application documentation metrics to a dedicated log4j logger by overriding
 * three hooks of AbstractLogScheduler. Logging counts as enabled only while that logger accepts
 * INFO, and the period is read from the monitoring configuration.
 */
package com.torneno.applicationdocumentation.monitoring;

import com.torneno.common.monitoring.AbstractLogScheduler;

import org.apache.log4j.Logger;

public class ApplicationDocumentationMetricsLogScheduler extends AbstractLogScheduler {

  public static final Logger APPLICATION_DOCUMENTATION_METRICS_LOG = Logger.getLogger("com.appian.data-metrics.application-documentation");

  private final ApplicationDocumentationMonitoringConfiguration config;
  private final ApplicationDocumentationMetricsService svc;

  public ApplicationDocumentationMetricsLogScheduler(ApplicationDocumentationMonitoringConfiguration config, ApplicationDocumentationMetricsService svc) {
    this.config = config;
    this.svc = svc;
  }

  @Override
  protected Runnable getLoggingRunnable() {
    return () -> {
      // Each run asks the service for a fresh snapshot, which pages through the applications
      // again; nothing is cached between runs.
      ApplicationDocumentationStats stats = svc.getApplicationDocumentationStats();
      APPLICATION_DOCUMENTATION_METRICS_LOG.info(ApplicationDocumentationMetrics.getStatsAsList(stats));
    };
  }

  @Override
  protected boolean isLoggingEnabled() {
    return APPLICATION_DOCUMENTATION_METRICS_LOG.isInfoEnabled();
  }

  @Override
  protected long getLogPeriodMs() {
    return config.getAppDocumentationMetricsPeriodMs();
  }
}
