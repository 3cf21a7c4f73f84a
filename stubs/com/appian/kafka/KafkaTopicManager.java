// Stand-in for the host platform's KafkaTopicManager: hands each published batch to the topic's consumers, in process.
package com.appian.kafka;

import com.torneno.common.monitoring.Stopwatch;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.DoubleSupplier;
import java.util.function.LongSupplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KafkaTopicManager {
  private static final Logger LOG = LoggerFactory.getLogger(KafkaTopicManager.class);

  private record QueueConsumer<T>(String listenerId, LongSupplier countHighWaterMark,
          DoubleSupplier timeHighWaterMarkMs, KafkaMetricsCollector collector, KafkaConsumerProcessor<T> processor) {}

  private final Map<String, List<QueueConsumer<?>>> consumers = new ConcurrentHashMap<>();

  public <T> void registerQueueConsumer(String topic, String listenerId, int threadCount,
          LongSupplier countHighWaterMark, DoubleSupplier timeHighWaterMarkMs, KafkaMetricsCollector collector,
          KafkaConsumerProcessor<T> processor, String consumerGroup) {
    consumers.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>())
            .add(new QueueConsumer<>(listenerId, countHighWaterMark, timeHighWaterMarkMs, collector, processor));
  }

  /**
   * The host's side: delivers one batch to every consumer of the topic.
   */
  public void publish(String topic, List<?> messages) {
    consumers.getOrDefault(topic, List.of()).forEach(consumer -> deliver(topic, consumer, messages));
  }

  private <T> void deliver(String topic, QueueConsumer<T> consumer, List<?> messages) {
    KafkaConsumerProcessor<T> processor = consumer.processor();
    KafkaMetricsCollector collector = consumer.collector();
    List<T> batch = messages.stream().map(processor.getSupportedMessageType()::cast).collect(Collectors.toList());

    collector.recordNumberInQueueMetric(batch.size(), topic);
    if (batch.size() > consumer.countHighWaterMark().getAsLong()) {
      LOG.warn("{}: {} messages in one batch on {}", consumer.listenerId(), batch.size(), topic);
    }
    Stopwatch stopwatch = new Stopwatch();
    try {
      processor.processMessages(batch);
    } catch (RuntimeException e) {
      LOG.warn("{}: processing a batch on {} failed: {}", consumer.listenerId(), topic, e.toString());
      collector.incrementConsumerRecreation(topic);
      processor.onDeadLetteringDataItems(batch);
    }
    collector.recordLatency(stopwatch, topic);
    collector.recordCurrentTimeSpentProcessing(stopwatch, topic);
    if (stopwatch.measureMillis() > consumer.timeHighWaterMarkMs().getAsDouble()) {
      LOG.warn("{}: processing a batch on {} took {} ms", consumer.listenerId(), topic, stopwatch.measureMillis());
    }
  }
}
