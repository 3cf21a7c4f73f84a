// Stand-in for the host platform's ResultPage: one page of a paged query.
package com.torneno.suiteapi.common;

public class ResultPage {
  private final Object results;

  public ResultPage(Object results) {
    this.results = results;
  }

  public Object getResults() {
    return results;
  }
}
