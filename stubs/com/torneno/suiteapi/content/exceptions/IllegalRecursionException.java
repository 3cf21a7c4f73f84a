// Stand-in for the host platform's IllegalRecursionException.
package com.torneno.suiteapi.content.exceptions;

public class IllegalRecursionException extends Exception {
  public IllegalRecursionException(String message) {
    super(message);
  }
}
