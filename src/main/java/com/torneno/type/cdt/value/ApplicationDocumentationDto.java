/*
 * Wraps one documentation item as a record of the QNAME type, so that expressions can pass it
 * around as a value. Each accessor reads or writes one named field of the held record, using the
 * field names from ApplicationDocumentationDtoConstants. Values come in through the Value
 * constructor or through listOf, and they go back out through toValue. Unlike
 * ApplicationDocumentation, the type here is plain text, and the last modifier is kept both as a
 * uuid and as a display name.
 */
package com.torneno.type.cdt.value;

import static com.torneno.core.expr.portable.cdt.ApplicationDocumentationDtoConstants.LAST_MODIFIED_BY_NAME;
import static com.torneno.core.expr.portable.cdt.ApplicationDocumentationDtoConstants.LAST_MODIFIED_BY_UUID;
import static com.torneno.core.expr.portable.cdt.ApplicationDocumentationDtoConstants.LAST_MODIFIED_ON;
import static com.torneno.core.expr.portable.cdt.ApplicationDocumentationDtoConstants.NAME;
import static com.torneno.core.expr.portable.cdt.ApplicationDocumentationDtoConstants.QNAME;
import static com.torneno.core.expr.portable.cdt.ApplicationDocumentationDtoConstants.TYPE;
import static com.torneno.core.expr.portable.cdt.ApplicationDocumentationDtoConstants.VALUE;

import com.torneno.core.data.Record;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A documentation item as an expression record, with the last modifier's display name.
 */
public class ApplicationDocumentationDto {
  /**
   * Every getter and setter works on this one record, so it holds all of the item's state.
   */
  private final Record record;

  public ApplicationDocumentationDto() {
    this.record = new Record();
  }

  /**
   * @param value a value holding one documentation record
   */
  public ApplicationDocumentationDto(Value value) {
    // The value must hold a Record; any other payload fails here with a ClassCastException.
    this.record = new Record((Record) value.getValue());
  }

  /**
   * @param value a list value of documentation records
   */
  public static List<ApplicationDocumentationDto> listOf(Value value) {
    // The list payload must be an Object[]; each element is first turned into a value of the
    // documentation type and then wrapped, keeping the list's order.
    return Arrays.stream((Object[]) value.getValue())
            .map(item -> new ApplicationDocumentationDto(Type.getType(QNAME).valueOf(item)))
            .collect(Collectors.toList());
  }

  public Value toValue() {
    // Builds a value of the same QNAME type that the constructor and listOf read, so the output of
    // toValue can be wrapped again.
    return Type.getType(QNAME).valueOf(new Record(record));
  }

  public String getName() {
    // Each getter casts the stored field, so a field set to another type makes that getter throw a
    // ClassCastException.
    return (String) record.get(NAME);
  }

  public void setName(String name) {
    record.set(NAME, name);
  }

  public String getValue() {
    return (String) record.get(VALUE);
  }

  public void setValue(String value) {
    record.set(VALUE, value);
  }

  public String getType() {
    // Holds the name of an ApplicationDocumentationType constant, such as "LINK" or
    // "APPIAN_DOCUMENT", rather than the enum itself.
    return (String) record.get(TYPE);
  }

  public void setType(String type) {
    record.set(TYPE, type);
  }

  public Timestamp getLastModifiedOn() {
    return (Timestamp) record.get(LAST_MODIFIED_ON);
  }

  public void setLastModifiedOn(Timestamp lastModifiedOn) {
    record.set(LAST_MODIFIED_ON, lastModifiedOn);
  }

  public String getLastModifiedByUuid() {
    return (String) record.get(LAST_MODIFIED_BY_UUID);
  }

  public void setLastModifiedByUuid(String lastModifiedByUuid) {
    record.set(LAST_MODIFIED_BY_UUID, lastModifiedByUuid);
  }

  /**
   * The display name that goes with the uuid above; in the tests, user-2 reads back as "John Roe".
   */
  public String getLastModifiedByName() {
    return (String) record.get(LAST_MODIFIED_BY_NAME);
  }

  public void setLastModifiedByName(String lastModifiedByName) {
    record.set(LAST_MODIFIED_BY_NAME, lastModifiedByName);
  }
}
