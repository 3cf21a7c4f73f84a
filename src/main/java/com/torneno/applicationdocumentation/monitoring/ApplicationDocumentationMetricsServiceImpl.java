/*
 * Computes documentation counts by paging through applications, sorted by name in batches of 100,
 * and inspecting each one's documentation entries. getStatsBatchHelper carries the five running
 * totals as arguments and calls itself with the next start index until a page comes back empty.
 * The public method then unpacks the returned array, whose element order must match the stats
 * constructor's parameter order.
 */
package com.torneno.applicationdocumentation.monitoring;

import com.torneno.applications.ApplicationDocumentation;
import com.torneno.applications.ApplicationDocumentationAccessor;
import com.torneno.suiteapi.applications.Application;
import com.torneno.suiteapi.applications.ApplicationService;
import com.torneno.suiteapi.common.Constants;
import com.torneno.suiteapi.common.ResultPage;

import java.util.List;

public class ApplicationDocumentationMetricsServiceImpl implements ApplicationDocumentationMetricsService {

  private final ApplicationService applicationService;

  public ApplicationDocumentationMetricsServiceImpl(ApplicationService applicationService) {
    this.applicationService = applicationService;
  }

  @Override
  public ApplicationDocumentationStats getApplicationDocumentationStats() {
    long[] stats = getStatsBatchHelper(0L, 0L, 0L, 0L, 0L, 0, applicationService);

    return new ApplicationDocumentationStats(stats[0], stats[1], stats[2], stats[3], stats[4]);
  }

  private long[] getStatsBatchHelper(long appsWithDocumentation, long appsWithDocuments, long appsWithLinks, long appsWithOneToFiveDocuments, long appsWithSixToTenDocuments, int startIndex, ApplicationService applicationService) {
    int batchSize = 100;
    ResultPage resultPage = applicationService.getApplicationsPaging(startIndex, batchSize, Application.COLUMN_NAME,
            Constants.SORT_ORDER_ASCENDING, true);

    Application[] apps = (Application[]) resultPage.getResults();
    // An empty page ends the recursion. With 250 applications the calls start at 0, 100, 200 and
    // 300, and the fourth call returns the totals unchanged.
    if (apps.length == 0) {
      return new long[]{appsWithDocumentation, appsWithDocuments, appsWithLinks, appsWithOneToFiveDocuments, appsWithSixToTenDocuments};
    }

    for (Application app : apps) {
      List<ApplicationDocumentation> appDocs = ApplicationDocumentationAccessor.getApplicationDocumentation(app);
      // Applications with no entries add to no counter. An application with both an entry of the
      // document type and a link entry counts in both appsWithDocuments and appsWithLinks.
      if (!appDocs.isEmpty()) {
        appsWithDocumentation++;
        if (appDocs.stream().anyMatch(doc -> ApplicationDocumentation.ApplicationDocumentationType.APPIAN_DOCUMENT.name().equals(
                        doc.getType()))) {
          appsWithDocuments++;
        }

        if (appDocs.stream().anyMatch(doc -> ApplicationDocumentation.ApplicationDocumentationType.LINK.name().equals(doc.getType()))) {
          appsWithLinks++;
        }

        // A documented app lands in at most one size bucket; one with more than ten entries
        // lands in neither.
        if (appDocs.size() > 5) {
          // The size counts entries of every type, so 3 documents plus 4 links make 7 and fall in
          // six-to-ten. At the boundaries, 5 entries go to one-to-five, 6 and 10 go to six-to-ten,
          // and 11 go to neither.
          if (appDocs.size() <= 10) {
            appsWithSixToTenDocuments++;
          }
        } else {
          appsWithOneToFiveDocuments++;
        }
      }
    }
    // The totals so far travel forward as arguments, so each page adds to them. The result array
    // is built only by the empty-page base case.
    return getStatsBatchHelper(appsWithDocumentation, appsWithDocuments, appsWithLinks, appsWithOneToFiveDocuments, appsWithSixToTenDocuments, startIndex + batchSize, applicationService);
  }
}
