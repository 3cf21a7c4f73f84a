// Stand-in for the host platform's EvalPath: where in an expression a function is evaluated.
package com.torneno.core.expr;

public class EvalPath {
}
