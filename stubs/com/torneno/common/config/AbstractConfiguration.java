// Stand-in for the host platform's AbstractConfiguration: settings read from system properties.
package com.torneno.common.config;

import com.atlassian.core.util.DateUtils;

public abstract class AbstractConfiguration {
  private final String prefix;

  protected AbstractConfiguration(String prefix, boolean reloadable) {
    this.prefix = prefix;
  }

  private String read(String key) {
    return System.getProperty(prefix + "." + key);
  }

  /**
   * @return the setting, or the default when it is absent or not positive
   */
  protected int getPositiveInt(String key, int defaultValue) {
    String setting = read(key);
    int value = setting == null ? defaultValue : Integer.parseInt(setting.trim());
    return value > 0 ? value : defaultValue;
  }

  /**
   * @return the setting, a number of the given unit, in ms, or the default when it is absent
   */
  protected long getDuration(String key, DateUtils.Duration unit, long defaultMs) {
    String setting = read(key);
    return setting == null ? defaultMs : Long.parseLong(setting.trim()) * unit.getMilliseconds();
  }
}
