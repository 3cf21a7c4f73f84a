// Stand-in for the host platform's Content: a stored object with a uuid, a name and attributes.
package com.torneno.suiteapi.content;

import java.util.HashMap;
import java.util.Map;

public abstract class Content {
  public static final int COLUMN_NAME = 1;
  public static final int COLUMN_ATTRIBUTES = 2;
  public static final int UNIQUE_NONE = 0;

  private final String uuid;
  private String name;
  private Map<String, Object> attributes = new HashMap<>();

  protected Content(String uuid, String name) {
    this.uuid = uuid;
    this.name = name;
  }

  public String getUuid() {
    return uuid;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Map<String, Object> getAttributes() {
    return attributes;
  }

  public void setAttributes(Map<String, Object> attributes) {
    this.attributes = new HashMap<>(attributes);
  }
}
