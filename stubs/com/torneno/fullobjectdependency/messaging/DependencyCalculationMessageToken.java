// Stand-in for the host platform's object change message.
package com.torneno.fullobjectdependency.messaging;

import java.util.List;

public class DependencyCalculationMessageToken {
  private final DependencyCalculationMessageType messageType;
  private final Long objectTypeId;
  private final String objectUuid;
  private final List<String> impactedObjUuids;

  public DependencyCalculationMessageToken(DependencyCalculationMessageType messageType, Long objectTypeId,
          String objectUuid, List<String> impactedObjUuids) {
    this.messageType = messageType;
    this.objectTypeId = objectTypeId;
    this.objectUuid = objectUuid;
    this.impactedObjUuids = impactedObjUuids;
  }

  public DependencyCalculationMessageType getMessageType() {
    return messageType;
  }

  public Long getObjectTypeId() {
    return objectTypeId;
  }

  public String getObjectUuid() {
    return objectUuid;
  }

  public List<String> getImpactedObjUuids() {
    return impactedObjUuids;
  }
}
