// Stand-in for the host platform's ServiceContextProvider: the calling user's context.
package com.torneno.services.spring;

import org.springframework.context.i18n.LocaleContext;
import org.springframework.context.i18n.LocaleContextHolder;

public class ServiceContextProvider {
  /**
   * @return a context whose locale is the current thread's
   */
  public LocaleContext get() {
    return LocaleContextHolder::getLocale;
  }
}
