// Stand-in for the host platform's DuplicateUuidException.
package com.torneno.suiteapi.content.exceptions;

public class DuplicateUuidException extends Exception {
  public DuplicateUuidException(String message) {
    super(message);
  }
}
