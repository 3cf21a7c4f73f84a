// Stand-in for the host platform's Application.
package com.torneno.suiteapi.applications;

import com.torneno.suiteapi.content.Content;

public class Application extends Content {
  public Application(String uuid, String name) {
    super(uuid, name);
  }

  Application copy() {
    Application copy = new Application(getUuid(), getName());
    copy.setAttributes(getAttributes());
    return copy;
  }
}
