// Stand-in for the host platform's ErrorCode: the codes this module uses, with English messages.
package com.torneno.suiteapi.common.exceptions;

public enum ErrorCode {
  APP_DESIGNER_UPDATE_APPLICATION_PERMISSION_DENIED("You do not have permission to update this application."),
  APP_DESIGNER_APPLICATION_NOT_FOUND("The application [uuid={0}] could not be found."),
  APP_DESIGNER_ACTION_UNEXPECTED_ERROR("An unexpected error occurred: {0}"),
  APPLICATION_DOCUMENTATION_MAX_ITEMS("An application cannot have more than 10 documentation items."),
  APPLICATION_DOCUMENTATION_ITEM_NOT_FOUND("The documentation item could not be found.");

  private final String message;

  ErrorCode(String message) {
    this.message = message;
  }

  public String getMessage(LocaleFormatter formatter, Object... args) {
    return formatter.format(message, args);
  }
}
