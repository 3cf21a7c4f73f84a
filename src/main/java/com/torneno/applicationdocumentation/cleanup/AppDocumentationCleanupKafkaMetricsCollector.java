/*
 * Publishes Prometheus metrics for the documentation cleanup consumer through the callbacks the
 * Kafka layer invokes. It keeps three gauges and one histogram, each labelled by topic name.
 * Consumer recreations increment a gauge. Batch latency goes into the histogram, and the current
 * processing time and queue depth overwrite gauges with their latest values. One shared instance
 * is built, and the consumer passes it to the topic manager when it registers.
 */
package com.torneno.applicationdocumentation.cleanup;

import com.appian.kafka.KafkaMetricsCollector;
import com.torneno.common.monitoring.Stopwatch;
import com.torneno.monitoring.prometheus.common.ServiceMetricsCollector;

import io.prometheus.client.Gauge;
import io.prometheus.client.Histogram;

import java.util.concurrent.TimeUnit;

public final class AppDocumentationCleanupKafkaMetricsCollector extends ServiceMetricsCollector implements KafkaMetricsCollector {
    
    private static final String APP_DOCUMENTATION_CLEANUP_SUBSYSTEM = "application_documentation_cleanup";
    private static final String TOPIC_NAME_LABEL = "topic";
    /**
     * Histogram bucket bounds in seconds, matching the seconds values recorded below.
     */
    private static final double[] APP_DOCUMENTATION_CLEANUP_LATENCY_BUCKETS =  new double[] {1.0, 5.0, 10.0, 60.0};
    
    /**
     * The single instance; the constructor is private, so the metrics are registered once under
     * this subsystem.
     */
    public static final AppDocumentationCleanupKafkaMetricsCollector APP_DOCUMENTATION_CLEANUP_KAFKA_METRICS_COLLECTOR = new AppDocumentationCleanupKafkaMetricsCollector();

    //number of times a topic consumer has been recreated
    private final Gauge numberOfKafkaConsumerCreations;
    //high watermark to alert devs when we are spending a lot of time processing the application documentation cleanup
    private final Gauge slowCleanupHighWatermark;
    // high watermark to alert when there may be too many object updates on the queue
    private final Gauge manyObjectUpdatesHighWatermark;
    //latency of processing an application documentation cleanup
    private final Histogram appDocumentationCleanupLatency;
    
    private AppDocumentationCleanupKafkaMetricsCollector() {
        super(APP_DOCUMENTATION_CLEANUP_SUBSYSTEM);
        
        //total number of recreations of kafka consumers
        this.numberOfKafkaConsumerCreations = buildGauge(AppDocumentationCleanupMetricName.NUMBER_OF_CONSUMER_RECREATIONS.getMetricName(), 
                "number of recreations of kafka consumers that occur when a consumer dies", TOPIC_NAME_LABEL);

        this.slowCleanupHighWatermark = buildGauge(AppDocumentationCleanupMetricName.CURRENT_TIME_PROCESSING.getMetricName(), 
                "High watermark to alert devs when we are spending a lot of time processing application documentation cleanup (seconds)", TOPIC_NAME_LABEL);
        
        this.manyObjectUpdatesHighWatermark = buildGauge(AppDocumentationCleanupMetricName.NUMBER_OF_OBJECTS_IN_QUEUE.getMetricName(), 
        		"High watermark to alert when there are many object updates in kafka", TOPIC_NAME_LABEL);
        
        this.appDocumentationCleanupLatency = buildHistogram(AppDocumentationCleanupMetricName.APP_DOCUMENTATION_CLEANUP_LATENCY.getMetricName(), 
                "Latency of processing an application documentation cleanup (seconds)", APP_DOCUMENTATION_CLEANUP_LATENCY_BUCKETS, TOPIC_NAME_LABEL);
    }
    
    @Override
    public void incrementConsumerRecreation(final String topicName) {
        numberOfKafkaConsumerCreations.labels(topicName).inc();
    }
    
    @Override
    public double recordLatency(final Stopwatch stopwatch, final String topicName) {
        final long timeInMilliseconds = stopwatch.measureMillis();
        // toSeconds truncates, so 1999 ms becomes 1.0 s and anything under 1000 ms is recorded as
        // 0.0.
        final double timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds);
        appDocumentationCleanupLatency.labels(topicName).observe(timeInSeconds);
        
        // The returned value is the same whole-second figure that was just observed.
        return timeInSeconds;
    }

    @Override
    public double recordCurrentTimeSpentProcessing(final Stopwatch stopwatch, final String topicName) {
        final long timeInMilliseconds = stopwatch.measureMillis();
        final double timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds);
        // Overwrites the gauge, so it holds the latest processing time, not a running maximum.
        slowCleanupHighWatermark.labels(topicName).set(timeInSeconds);

        return timeInSeconds;
    }

    @Override
    public void recordNumberInQueueMetric(final long numberInQueue, final String topicName) {
        // Overwrites the gauge with the latest queue depth reported for the topic.
        manyObjectUpdatesHighWatermark.labels(topicName).set(numberInQueue);
    }
    
}
