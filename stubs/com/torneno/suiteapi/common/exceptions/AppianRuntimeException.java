// Stand-in for the host platform's runtime exception that carries an ErrorCode.
package com.torneno.suiteapi.common.exceptions;

import java.util.Locale;

public class AppianRuntimeException extends RuntimeException {
  private final ErrorCode errorCode;

  public AppianRuntimeException(ErrorCode errorCode) {
    super(errorCode.getMessage(new LocaleFormatter(Locale.ENGLISH)));
    this.errorCode = errorCode;
  }

  public ErrorCode getErrorCode() {
    return errorCode;
  }
}
