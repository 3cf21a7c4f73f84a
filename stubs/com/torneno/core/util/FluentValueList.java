// Stand-in for the host platform's FluentValueList: builds one list value from item values.
package com.torneno.core.util;

import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.ArrayList;
import java.util.List;

public final class FluentValueList {
  private final List<Value> items = new ArrayList<>();

  public FluentValueList add(Value item) {
    items.add(item);
    return this;
  }

  public int size() {
    return items.size();
  }

  /**
   * A list of the first item's type.
   */
  public Value toValue() {
    return toValue(items.get(0).getType().listOf());
  }

  public Value toValue(Type listType) {
    return listType.valueOf(items.stream().map(Value::getValue).toArray());
  }
}
