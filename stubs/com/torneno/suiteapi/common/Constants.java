// Stand-in for the host platform's Constants.
package com.torneno.suiteapi.common;

public final class Constants {
  public static final int SORT_ORDER_ASCENDING = 0;

  private Constants() {}
}
