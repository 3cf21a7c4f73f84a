// Stand-in for the date utilities' DateUtils, which Maven Central does not serve: the units of a duration setting.
package com.atlassian.core.util;

public final class DateUtils {
  private DateUtils() {}

  public enum Duration {
    SECOND(1000L);

    private final long milliseconds;

    Duration(long milliseconds) {
      this.milliseconds = milliseconds;
    }

    public long getMilliseconds() {
      return milliseconds;
    }
  }
}
