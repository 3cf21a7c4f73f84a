/*
 * Converts application documentation DTOs into domain objects and packs DTO lists into a single
 * expression Value. The one-argument converter delegates with audit updating off, so the DTO's own
 * modification time and user are copied. Passing true instead stamps the current time and the user
 * from the security context.
 */
package com.torneno.applicationdocumentation.util;

import com.torneno.applications.ApplicationDocumentation;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.ApplicationDocumentationDtoConstants;
import com.torneno.core.util.FluentValueList;
import com.torneno.security.auth.SpringSecurityContextHelper;
import com.torneno.type.cdt.value.ApplicationDocumentationDto;

import java.sql.Timestamp;
import java.util.List;

public final class ApplicationDocumentationUtil {

  private ApplicationDocumentationUtil() {}

  public static ApplicationDocumentation convertAppDocumentationDtoToAppDocumentation(ApplicationDocumentationDto dto) {
    return convertAppDocumentationDtoToAppDocumentation(dto, false);
  }

  public static ApplicationDocumentation convertAppDocumentationDtoToAppDocumentation(ApplicationDocumentationDto dto, boolean updateAuditInfo) {
    ApplicationDocumentation applicationDocumentation = new ApplicationDocumentation();
    applicationDocumentation.setName(dto.getName());
    // Enum.valueOf requires the DTO's type string to match a constant name exactly: any other
    // string throws IllegalArgumentException, and null throws NullPointerException.
    applicationDocumentation.setType(ApplicationDocumentation.ApplicationDocumentationType.valueOf(dto.getType()));
    applicationDocumentation.setValue(dto.getValue());

    // Either stamp fresh audit info for the current user or keep what the DTO already carries
    if (updateAuditInfo) {
      // Both audit fields come from the moment and user of this call, not from the DTO.
      Timestamp time = new Timestamp(System.currentTimeMillis());
      applicationDocumentation.setLastModifiedOn(time);
      applicationDocumentation.setLastModifiedBy(SpringSecurityContextHelper.getCurrentUserUuid());
    } else {
      applicationDocumentation.setLastModifiedOn(dto.getLastModifiedOn());
      applicationDocumentation.setLastModifiedBy(dto.getLastModifiedByUuid());
    }

    return applicationDocumentation;
  }

  public static Value cdtListToValue(List<ApplicationDocumentationDto> cdtList) {
    FluentValueList requestValueList = new FluentValueList();
    cdtList.forEach(item -> requestValueList.add(item.toValue()));
    // An empty list is typed explicitly as a list of the DTO's registered type. A non-empty list,
    // holding each item's toValue() in input order, uses the no-argument toValue().
    return requestValueList.size() == 0 ?
            requestValueList
                    .toValue(Type.getType(ApplicationDocumentationDtoConstants.QNAME).listOf())
            : requestValueList
                    .toValue();
  }
}
