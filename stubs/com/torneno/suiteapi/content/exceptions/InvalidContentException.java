// Stand-in for the host platform's InvalidContentException.
package com.torneno.suiteapi.content.exceptions;

public class InvalidContentException extends Exception {
  public InvalidContentException(String message) {
    super(message);
  }
}
