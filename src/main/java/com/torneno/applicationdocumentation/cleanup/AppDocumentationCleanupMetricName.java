/*
 * Maps each cleanup metric to the name suffix it is registered under. The metrics collector reads
 * these names when building its gauges and histogram.
 */
package com.torneno.applicationdocumentation.cleanup;

public enum AppDocumentationCleanupMetricName {
    NUMBER_OF_CONSUMER_RECREATIONS("consumer_recreations_total"),
    CURRENT_TIME_PROCESSING("current_time_processing_seconds"),
    NUMBER_OF_OBJECTS_IN_QUEUE("queued_object_update_total"),
    APP_DOCUMENTATION_CLEANUP_LATENCY("latency_seconds");
    
    private final String metricName;

    private AppDocumentationCleanupMetricName(final String metricName) {
        this.metricName = metricName;
    }

    public String getMetricName() {
        return metricName;
    }
    
}
