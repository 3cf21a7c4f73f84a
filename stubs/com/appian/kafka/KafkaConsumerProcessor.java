// Stand-in for the host platform's KafkaConsumerProcessor: what a topic consumer does with a batch.
package com.appian.kafka;

import java.util.List;

public interface KafkaConsumerProcessor<T> {
  /**
   * @return how many messages of the batch were handled
   */
  int processMessages(List<T> messages);

  void onDeadLetteringDataItems(List<T> dataItems);

  Class<T> getSupportedMessageType();
}
