/*
 * Contract for computing a point-in-time snapshot of application documentation counts.
 */
package com.torneno.applicationdocumentation.monitoring;

public interface ApplicationDocumentationMetricsService {

  ApplicationDocumentationStats getApplicationDocumentationStats();
}
