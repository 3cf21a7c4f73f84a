// Stand-in for the host platform's InsufficientNameUniquenessException.
package com.torneno.suiteapi.content.exceptions;

public class InsufficientNameUniquenessException extends Exception {
  public InsufficientNameUniquenessException(String message) {
    super(message);
  }
}
