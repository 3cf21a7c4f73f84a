// Stand-in for the host platform's LocaleFormatter: fills a message's arguments in one locale.
package com.torneno.suiteapi.common.exceptions;

import java.text.MessageFormat;
import java.util.Locale;

public class LocaleFormatter {
  private final Locale locale;

  public LocaleFormatter(Locale locale) {
    this.locale = locale;
  }

  public String format(String pattern, Object... args) {
    return new MessageFormat(pattern, locale).format(args);
  }
}
