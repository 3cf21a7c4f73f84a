/*
 * Expression function that returns an application's documentation entries as a list of DTO
 * records, each with the display name of the user who last modified it. eval loads the application
 * by uuid and reads its documentation. It resolves all modifying user uuids to names in one batch
 * through getUserUuidToDisplayNameMapping, then converts each entry with convertAppDocToDto. A
 * missing application or lack of privilege yields an empty list instead of an error.
 */
package com.torneno.applicationdocumentation.functions;

import static com.torneno.applications.ApplicationDocumentationAccessor.getApplicationDocumentation;

import com.torneno.ag.ExtendedUserService;
import com.torneno.applications.ApplicationDocumentation;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.ApplicationDocumentationDtoConstants;
import com.torneno.suiteapi.applications.Application;
import com.torneno.suiteapi.applications.ApplicationNotFoundException;
import com.torneno.suiteapi.applications.ApplicationService;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;
import com.torneno.type.cdt.value.ApplicationDocumentationDto;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public class GetApplicationDocumentationFunction extends Function {
  /**
   * Id under which the Spring configuration registers this function.
   */
  public static final Id FN_ID = new Id(Domain.SYS, "appdoc_getDocumentation");
  private static final long serialVersionUID = 1L;

  private static final String[] KEYWORDS = {"appUuid"};

  /**
   * transient keeps these services out of the serialized form of the function.
   */
  private final transient ApplicationService applicationService;
  private final transient ExtendedUserService extendedUserService;

  public GetApplicationDocumentationFunction(ApplicationService applicationService,
          ExtendedUserService extendedUserService) {
    super();
    setKeywords(KEYWORDS);
    this.applicationService = applicationService;
    this.extendedUserService = extendedUserService;
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] value, AppianScriptContext context) {
    check(value, 1, 1);
    String appUuid = value[0].toString();
    try {
      Application application = applicationService.getApplicationByUuid(appUuid);
      List<ApplicationDocumentation> appDocs = getApplicationDocumentation(application);
      Map<String, String> userUuidToDisplayNameMap = getUserUuidToDisplayNameMapping(appDocs);
      // Each DTO is turned into a Value and unwrapped to its Record so the array can be passed to
      // the list type's valueOf; the order of entries is kept.
      com.torneno.core.data.Record[] appDocDtos = appDocs.stream()
              .map(appDoc -> convertAppDocToDto(appDoc, userUuidToDisplayNameMap)
                      .toValue()
                      .getValue())
              .toArray(com.torneno.core.data.Record[]::new);
      return Type.getType(ApplicationDocumentationDtoConstants.QNAME).listOf()
              .valueOf(appDocDtos);
    } catch (ApplicationNotFoundException | PrivilegeException e) {
      // A zero-length record array gives a typed empty list, so callers get the same type whether
      // or not the application was found.
      return Type.getType(ApplicationDocumentationDtoConstants.QNAME).listOf()
              .valueOf(new com.torneno.core.data.Record[0]);
    }
  }

  /**
   * Maps the uuid of each user who last modified an app documentation to that user's display name.
   *
   * @param appDocs list of app documentations
   * @return mapping between the user uuid and user name
   */
  Map<String, String> getUserUuidToDisplayNameMapping(List<ApplicationDocumentation> appDocs) {
    // distinct sends each user uuid once; for example, entries modified by u1, u2, u1 give the
    // request [u1, u2] and a two-entry map.
    String[] userUuids = appDocs.stream()
            .map(appDoc -> appDoc.getLastModifiedBy())
            .distinct()
            .toArray(String[]::new);
    String[] displayNames = extendedUserService.getUserDisplayNamesByUuids(userUuids);
    Map<String, String> userDisplayNameMapping = Maps.newHashMap();
    // Pairs names with uuids by position, so this relies on the returned array lining up index by
    // index with the request.
    for (int i = 0; i < userUuids.length; i++) {
      userDisplayNameMapping.put(userUuids[i], displayNames[i]);
    }
    return userDisplayNameMapping;
  }

  /**
   * Converts the app documentation to an {@link ApplicationDocumentationDto}.
   *
   * @param appDoc                  the application documentation to be converted
   * @param userUuidToDisplayNameMap the map of the user display name
   * @return an {@link ApplicationDocumentationDto} with the value of the {@code appDoc} and the name
   * of the user according to the {@code userUuidToDisplayNameMap}
   */
  private ApplicationDocumentationDto convertAppDocToDto(ApplicationDocumentation appDoc,
          Map<String, String> userUuidToDisplayNameMap) {
    ApplicationDocumentationDto dto = new ApplicationDocumentationDto();
    dto.setName(appDoc.getName());
    dto.setValue(appDoc.getValue());
    dto.setType(appDoc.getType());
    dto.setLastModifiedOn(appDoc.getLastModifiedOn());
    dto.setLastModifiedByUuid(appDoc.getLastModifiedBy());
    // HashMap.get returns null for a uuid with no mapping, leaving the display name null in that
    // case.
    dto.setLastModifiedByName(userUuidToDisplayNameMap.get(appDoc.getLastModifiedBy()));
    return dto;
  }
}
