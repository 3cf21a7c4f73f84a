// Stand-in for the host platform's CsvHeaderLayout: a log4j layout whose header names the CSV columns.
package com.torneno.common.logging;

import java.util.List;

import org.apache.log4j.Layout;

public abstract class CsvHeaderLayout extends Layout {
  public enum TimestampFormat {
    NUMERIC_TIMESTAMP
  }

  private final String header;

  protected CsvHeaderLayout(List<String> columns) {
    this.header = String.join(",", columns) + LINE_SEP;
  }

  @Override
  public String getHeader() {
    return header;
  }

  @Override
  public boolean ignoresThrowable() {
    return true;
  }

  @Override
  public void activateOptions() {
  }
}
