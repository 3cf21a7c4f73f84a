// Stand-in for the host platform's InvalidUserException: the acting user is unknown.
package com.torneno.suiteapi.common.exceptions;

public class InvalidUserException extends RuntimeException {
  public InvalidUserException(String message) {
    super(message);
  }
}
