// Stand-in for the host platform's expression Value: a type and the object it holds.
package com.torneno.core.expr.portable;

import java.util.Arrays;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

public final class Value {
  public static final Value TRUE =
          Type.getType(new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "boolean")).valueOf(Boolean.TRUE);

  private final Type type;
  private final Object value;

  Value(Type type, Object value) {
    this.type = type;
    this.value = value;
  }

  public Type getType() {
    return type;
  }

  public Object getValue() {
    return value;
  }

  @Override
  public String toString() {
    return value instanceof Object[] ? Arrays.deepToString((Object[]) value) : String.valueOf(value);
  }
}
