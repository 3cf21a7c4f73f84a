// Stand-in for the host platform's type id constants.
package com.torneno.type;

public final class AppianTypeLong {
  public static final Long DOCUMENT = 48L;

  private AppianTypeLong() {}
}
