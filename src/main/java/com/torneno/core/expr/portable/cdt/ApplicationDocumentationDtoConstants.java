package com.torneno.core.expr.portable.cdt;

import javax.xml.namespace.QName;

/**
 * The record type of a documentation item as expressions see it, and its field names.
 */
public final class ApplicationDocumentationDtoConstants {
  public static final QName QNAME = new QName("urn:com:torneno:types:applications", "ApplicationDocumentationDto");
  public static final String NAME = "name";
  public static final String VALUE = "value";
  public static final String TYPE = "type";
  public static final String LAST_MODIFIED_ON = "lastModifiedOn";
  public static final String LAST_MODIFIED_BY_UUID = "lastModifiedByUuid";
  public static final String LAST_MODIFIED_BY_NAME = "lastModifiedByName";

  private ApplicationDocumentationDtoConstants() {}
}
