// Stand-in for the host platform's application store: applications kept in memory, one store per context.
package com.torneno.suiteapi.applications;

import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.content.Content;
import com.torneno.suiteapi.content.ContentService;
import com.torneno.suiteapi.content.exceptions.InvalidContentException;

import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Callers get copies, so a change is seen only once updateFields persists it.
 */
public class InMemoryApplicationService implements ApplicationService, ContentService {
  private final Map<String, Application> applications = new ConcurrentHashMap<>();

  /**
   * The host's side: stores a copy of the application.
   */
  public void addApplication(Application application) {
    applications.put(application.getUuid(), application.copy());
  }

  @Override
  public Application getApplicationByUuid(String uuid) throws ApplicationNotFoundException {
    Application application = applications.get(uuid);
    if (application == null) {
      throw new ApplicationNotFoundException("No application with uuid " + uuid);
    }
    return application.copy();
  }

  /**
   * Sorted by name whatever the sort arguments.
   */
  @Override
  public ResultPage getApplicationsPaging(int startIndex, int batchSize, int sortColumn, int sortOrder, boolean includeAll) {
    return new ResultPage(applications.values().stream()
            .sorted(Comparator.comparing(Application::getName))
            .skip(startIndex)
            .limit(batchSize)
            .map(Application::copy)
            .toArray(Application[]::new));
  }

  @Override
  public void updateFields(Content content, Integer[] columns, int unique) throws InvalidContentException {
    Application stored = applications.get(content.getUuid());
    if (stored == null) {
      throw new InvalidContentException("No content with uuid " + content.getUuid());
    }
    for (Integer column : columns) {
      if (column == Content.COLUMN_NAME) {
        stored.setName(content.getName());
      } else if (column == Content.COLUMN_ATTRIBUTES) {
        stored.setAttributes(content.getAttributes());
      }
    }
  }
}
