// Stand-in for the host platform's expression Function.
package com.torneno.core.expr.fn;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.portable.Value;

import java.io.Serializable;

public abstract class Function implements Serializable {
  private static final long serialVersionUID = 1L;

  private String[] keywords = new String[0];

  public abstract Value eval(EvalPath evalPath, Value[] args, AppianScriptContext context);

  protected void setKeywords(String... keywords) {
    this.keywords = keywords;
  }

  /**
   * Throws when the function gets fewer than min or more than max arguments.
   */
  protected void check(Value[] args, int min, int max) {
    if (args == null || args.length < min || args.length > max) {
      throw new IllegalArgumentException(String.format("Expected %d to %d arguments %s, got %d",
              min, max, String.join(", ", keywords), args == null ? 0 : args.length));
    }
  }
}
