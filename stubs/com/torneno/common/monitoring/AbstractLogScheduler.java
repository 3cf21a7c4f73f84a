// Stand-in for the host platform's AbstractLogScheduler: logs at a fixed rate while its context is open.
package com.torneno.common.monitoring;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public abstract class AbstractLogScheduler implements InitializingBean, DisposableBean {
  private ScheduledExecutorService executor;

  protected abstract Runnable getLoggingRunnable();

  protected abstract boolean isLoggingEnabled();

  protected abstract long getLogPeriodMs();

  /**
   * Starts with the bean; the first run comes after one period.
   */
  @Override
  public void afterPropertiesSet() {
    executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
      Thread thread = new Thread(runnable, getClass().getSimpleName());
      thread.setDaemon(true);
      return thread;
    });
    long periodMs = getLogPeriodMs();
    executor.scheduleAtFixedRate(() -> {
      if (isLoggingEnabled()) {
        getLoggingRunnable().run();
      }
    }, periodMs, periodMs, TimeUnit.MILLISECONDS);
  }

  @Override
  public void destroy() {
    executor.shutdownNow();
  }
}
