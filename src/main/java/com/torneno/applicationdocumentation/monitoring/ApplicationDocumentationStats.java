/*
 * Immutable snapshot of five application documentation counts. It is filled once by the metrics
 * service and read column by column when a log row is built.
 */
package com.torneno.applicationdocumentation.monitoring;

public class ApplicationDocumentationStats {
  private final long appsWithDocumentation;
  private final long appsWithDocuments;
  private final long appsWithLinks;
  private final long appsWithOneToFiveDocuments;
  private final long appsWithSixToTenDocuments;

  /**
   * All parameters are long, so swapping two still compiles. Callers must pass documentation,
   * documents, links, one-to-five and six-to-ten in that order, which the array in the service
   * implementation follows.
   */
  public ApplicationDocumentationStats(long appsWithDocumentation, long appsWithDocuments, long appsWithLinks, long appsWithOneToFiveDocuments, long appsWithSixToTenDocuments) {
    this.appsWithDocumentation = appsWithDocumentation;
    this.appsWithDocuments = appsWithDocuments;
    this.appsWithLinks = appsWithLinks;
    this.appsWithOneToFiveDocuments = appsWithOneToFiveDocuments;
    this.appsWithSixToTenDocuments = appsWithSixToTenDocuments;
  }

  public long getAppsWithDocumentation() {
    return appsWithDocumentation;
  }

  public long getAppsWithDocuments() {
    return appsWithDocuments;
  }

  public long getAppsWithLinks() {
    return appsWithLinks;
  }

  public long getAppsWithOneToFiveDocuments() {
    return appsWithOneToFiveDocuments;
  }

  public long getAppsWithSixToTenDocuments() {
    return appsWithSixToTenDocuments;
  }
}
