// Stand-in for the host platform's Record: the fields of one record value, by name.
package com.torneno.core.data;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Record {
  private final Map<String, Object> fields;

  public Record() {
    this.fields = new LinkedHashMap<>();
  }

  public Record(Record other) {
    this.fields = new LinkedHashMap<>(other.fields);
  }

  public Object get(String field) {
    return fields.get(field);
  }

  public void set(String field, Object value) {
    fields.put(field, value);
  }

  @Override
  public String toString() {
    return fields.toString();
  }
}
