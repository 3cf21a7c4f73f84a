package com.torneno.applications;

import com.torneno.suiteapi.applications.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps an application's documentation list in its attributes, so that persisting the attributes
 * column saves the list.
 */
public final class ApplicationDocumentationAccessor {
  private static final String APPLICATION_DOCUMENTATION_ATTRIBUTE = "applicationDocumentation";

  private ApplicationDocumentationAccessor() {}

  /**
   * @return a new mutable list, empty when the application has no documentation
   */
  @SuppressWarnings("unchecked")
  public static List<ApplicationDocumentation> getApplicationDocumentation(Application application) {
    Object stored = application.getAttributes().get(APPLICATION_DOCUMENTATION_ATTRIBUTE);
    return stored == null ? new ArrayList<>() : new ArrayList<>((List<ApplicationDocumentation>) stored);
  }

  public static void setApplicationDocumentation(Application application, List<ApplicationDocumentation> documentation) {
    application.getAttributes().put(APPLICATION_DOCUMENTATION_ATTRIBUTE, new ArrayList<>(documentation));
  }
}
