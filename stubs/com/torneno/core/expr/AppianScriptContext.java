// Stand-in for the host platform's script context, handed to every function it evaluates.
package com.torneno.core.expr;

public class AppianScriptContext {
}
