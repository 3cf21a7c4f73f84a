// Stand-in for the host platform's kinds of object change.
package com.torneno.fullobjectdependency.messaging;

public enum DependencyCalculationMessageType {
  CREATE,
  UPDATE,
  DELETE
}
