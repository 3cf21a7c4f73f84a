// Stand-in for the host platform's LegacyServiceProvider: hands out the content service.
package com.torneno.common.config;

import com.torneno.suiteapi.content.ContentService;

public class LegacyServiceProvider {
  private final ContentService contentService;

  public LegacyServiceProvider(ContentService contentService) {
    this.contentService = contentService;
  }

  public ContentService getContentService() {
    return contentService;
  }
}
