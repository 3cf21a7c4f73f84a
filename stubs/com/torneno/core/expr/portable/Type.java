// Stand-in for the host platform's expression Type: one instance per name, and one list type each.
package com.torneno.core.expr.portable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;

public final class Type {
  private static final Map<QName, Type> TYPES = new ConcurrentHashMap<>();

  private final QName qName;
  private final boolean list;
  private Type listType;

  private Type(QName qName, boolean list) {
    this.qName = qName;
    this.list = list;
  }

  public static Type getType(QName qName) {
    return TYPES.computeIfAbsent(qName, name -> new Type(name, false));
  }

  public synchronized Type listOf() {
    if (listType == null) {
      listType = new Type(qName, true);
    }
    return listType;
  }

  public Value valueOf(Object value) {
    return new Value(this, value);
  }

  @Override
  public String toString() {
    return qName.getLocalPart() + (list ? "?list" : "");
  }
}
