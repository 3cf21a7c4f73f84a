// Stand-in for the host platform's FunctionSupplier: the functions a module offers, by Id.
package com.torneno.core.expr.fn;

import com.torneno.core.expr.Id;

import java.util.Map;

public class FunctionSupplier {
  private final Map<Id, Function> functions;

  public FunctionSupplier(Map<Id, Function> functions) {
    this.functions = functions;
  }

  /**
   * @return the function with that Id, or null when this supplier has none
   */
  public Function get(Id id) {
    return functions.get(id);
  }
}
