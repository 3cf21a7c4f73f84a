/*
 * Adds one documentation entry to the front of an application's documentation list and saves it,
 * refusing when the list already holds the maximum number of entries. activate converts the
 * incoming DTO with audit info updated, loads the application and checks the count. It then
 * inserts at index zero, stores the list on the application and persists the attributes column.
 * Known service exceptions map to localized error results, and the locale is read once before the
 * try block and shared by all of them.
 */
package com.torneno.applicationdocumentation.functions;

import static com.torneno.applicationdocumentation.util.ApplicationDocumentationUtil.convertAppDocumentationDtoToAppDocumentation;
import static com.torneno.applications.ApplicationDocumentationAccessor.getApplicationDocumentation;
import static com.torneno.applications.ApplicationDocumentationAccessor.setApplicationDocumentation;
import static com.torneno.object.action.ReturnDictionary.returnError;
import static com.torneno.object.action.ReturnDictionary.returnSuccess;
import static com.torneno.suiteapi.content.Content.COLUMN_ATTRIBUTES;
import static com.torneno.suiteapi.content.Content.UNIQUE_NONE;
import static com.google.common.base.Preconditions.checkArgument;

import com.torneno.applications.ApplicationDocumentation;
import com.torneno.common.config.LegacyServiceProvider;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.reaction.ReactionFunction;
import com.torneno.services.spring.ServiceContextProvider;
import com.torneno.suiteapi.applications.Application;
import com.torneno.suiteapi.applications.ApplicationNotFoundException;
import com.torneno.suiteapi.applications.ApplicationService;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.common.exceptions.LocaleFormatter;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;
import com.torneno.suiteapi.content.ContentService;
import com.torneno.suiteapi.content.exceptions.DuplicateUuidException;
import com.torneno.suiteapi.content.exceptions.IllegalRecursionException;
import com.torneno.suiteapi.content.exceptions.InsufficientNameUniquenessException;
import com.torneno.suiteapi.content.exceptions.InvalidContentException;
import com.torneno.type.cdt.value.ApplicationDocumentationDto;

import java.util.List;
import java.util.Locale;

public class PrependApplicationDocumentationReaction implements ReactionFunction {
  private static final String PREPEND_APPLICATION_DOCUMENTATION_REACTION_KEY =
          "appdoc_prependAppDoc_reaction";

  /**
   * Arguments are positional: the application uuid, then the entry to add.
   */
  private static final int ARGUMENTS_LENGTH = 2;
  private static final int APP_UUID_IDX = 0;
  private static final int APPLICATION_DOCUMENTATION_IDX = 1;
  /**
   * Cap on stored entries, checked before insertion.
   */
  private static final int MAX_NUMBER_OF_DOCUMENTATIONS = 10;

  private final LegacyServiceProvider legacyServiceProvider;
  private final ApplicationService applicationService;
  private final ServiceContextProvider serviceContextProvider;

  public PrependApplicationDocumentationReaction(
          LegacyServiceProvider legacyServiceProvider,
          ApplicationService applicationService,
          ServiceContextProvider serviceContextProvider
  ) {
    this.legacyServiceProvider = legacyServiceProvider;
    this.applicationService = applicationService;
    this.serviceContextProvider = serviceContextProvider;
  }

  @Override
  public String getKey() {
    return PREPEND_APPLICATION_DOCUMENTATION_REACTION_KEY;
  }

  @Override
  public Value activate(Value[] args) {
    // Guava's checkArgument throws IllegalArgumentException unless exactly two arguments are
    // passed.
    checkArgument(args.length == ARGUMENTS_LENGTH);

    String appUuid = args[APP_UUID_IDX].toString();
    ApplicationDocumentationDto appDocumentationToAdd = new ApplicationDocumentationDto(
            args[APPLICATION_DOCUMENTATION_IDX]);
    // Conversion happens outside the try block, so any exception it raises reaches the caller
    // instead of becoming an error result.
    ApplicationDocumentation appDocumentation = convertAppDocumentationDtoToAppDocumentation(
            appDocumentationToAdd,
            true);

    ContentService contentService = legacyServiceProvider.getContentService();

    Locale locale = serviceContextProvider.get().getLocale();
    try {
      Application application = applicationService.getApplicationByUuid(appUuid);
      List<ApplicationDocumentation> allApplicationDocumentation = getApplicationDocumentation(
              application);

      // Because the check uses >= before adding, the list can reach ten entries but not exceed it:
      // 9 stored entries become 10, while 10 stored entries return the max-items error without
      // writing anything.
      if (allApplicationDocumentation.size() >= MAX_NUMBER_OF_DOCUMENTATIONS) {
        return returnError(
                ErrorCode.APPLICATION_DOCUMENTATION_MAX_ITEMS
                        .getMessage(new LocaleFormatter(locale))
        );
      }
      // Index zero puts the new entry first; the accessor's list is changed in place and then
      // written back by setApplicationDocumentation.
      allApplicationDocumentation.add(0, appDocumentation);

      setApplicationDocumentation(application, allApplicationDocumentation);

      // Only the attributes column is persisted, so the application must have been updated by the
      // setter before this call.
      contentService.updateFields(
              application,
              new Integer[]{ COLUMN_ATTRIBUTES },
              UNIQUE_NONE
      );
    } catch (PrivilegeException e) {
      return returnError(
              ErrorCode.APP_DESIGNER_UPDATE_APPLICATION_PERMISSION_DENIED.getMessage(
                      new LocaleFormatter(locale)));
    } catch (ApplicationNotFoundException | InvalidContentException e) {
      // Content judged invalid is reported the same way as a missing application, with the error
      // code's name passed as a second value.
      return returnError(
              ErrorCode.APP_DESIGNER_APPLICATION_NOT_FOUND.getMessage(
                      new LocaleFormatter(locale),
                      appUuid
              ),
              ErrorCode.APP_DESIGNER_APPLICATION_NOT_FOUND.toString()
      );
    } catch (DuplicateUuidException | InsufficientNameUniquenessException | IllegalRecursionException e) {
      // These content exceptions are reported through the unexpected-error message with the
      // exception's text; exceptions of other types are not caught here.
      return returnError(
              ErrorCode.APP_DESIGNER_ACTION_UNEXPECTED_ERROR.getMessage(
                      new LocaleFormatter(locale),
                      e.getMessage()
              )
      );
    }

    return returnSuccess(Value.TRUE);
  }
}
