// Stand-in for the host platform's ApplicationNotFoundException.
package com.torneno.suiteapi.applications;

public class ApplicationNotFoundException extends Exception {
  public ApplicationNotFoundException(String message) {
    super(message);
  }
}
