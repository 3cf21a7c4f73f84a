package com.torneno.applications;

import java.sql.Timestamp;
import java.util.Objects;

/**
 * One documentation item of an application: a link or a document, with who changed it last and when.
 */
public class ApplicationDocumentation {

  public enum ApplicationDocumentationType {
    APPIAN_DOCUMENT,
    LINK
  }

  private String name;
  private String value;
  private ApplicationDocumentationType type;
  private Timestamp lastModifiedOn;
  private String lastModifiedBy;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  /**
   * The name of the type constant, as callers compare it with a constant's name.
   */
  public String getType() {
    return type == null ? null : type.name();
  }

  public void setType(ApplicationDocumentationType type) {
    this.type = type;
  }

  public Timestamp getLastModifiedOn() {
    return lastModifiedOn;
  }

  public void setLastModifiedOn(Timestamp lastModifiedOn) {
    this.lastModifiedOn = lastModifiedOn;
  }

  public String getLastModifiedBy() {
    return lastModifiedBy;
  }

  public void setLastModifiedBy(String lastModifiedBy) {
    this.lastModifiedBy = lastModifiedBy;
  }

  // Audit info takes part, so an item is found only with the values it was stored with.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ApplicationDocumentation)) {
      return false;
    }
    ApplicationDocumentation other = (ApplicationDocumentation) o;
    return Objects.equals(name, other.name) && Objects.equals(value, other.value) && type == other.type
            && Objects.equals(lastModifiedOn, other.lastModifiedOn) && Objects.equals(lastModifiedBy, other.lastModifiedBy);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, value, type, lastModifiedOn, lastModifiedBy);
  }
}
