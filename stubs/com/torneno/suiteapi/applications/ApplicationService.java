// Stand-in for the host platform's ApplicationService.
package com.torneno.suiteapi.applications;

import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;

public interface ApplicationService {
  Application getApplicationByUuid(String uuid) throws ApplicationNotFoundException, PrivilegeException;

  /**
   * @return a page whose results are an Application[], empty past the last application
   */
  ResultPage getApplicationsPaging(int startIndex, int batchSize, int sortColumn, int sortOrder, boolean includeAll);
}
