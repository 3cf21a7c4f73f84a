// Stand-in for the host platform's CsvLayout: one line an event, its time in ms, then the logged list's items.
package com.torneno.common.logging;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.spi.LoggingEvent;

public class CsvLayout extends CsvHeaderLayout {
  public CsvLayout(List<String> columns, TimestampFormat timestampFormat) {
    super(columns);
  }

  @Override
  public String format(LoggingEvent event) {
    Object message = event.getMessage();
    String row = message instanceof Collection
            ? ((Collection<?>) message).stream().map(String::valueOf).collect(Collectors.joining(","))
            : String.valueOf(message);
    return event.getTimeStamp() + "," + row + LINE_SEP;
  }
}
