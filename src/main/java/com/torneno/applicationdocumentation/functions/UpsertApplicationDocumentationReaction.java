/*
 * Replaces an application's whole documentation list with the list passed in and saves it.
 * activate reads the application uuid and a list of DTOs, converts each one, sets the converted
 * list on the application and persists the attributes column. Entries absent from the input are
 * dropped, and an empty input leaves an empty list. Unlike the prepend reaction, this one applies
 * no cap on the number of entries. Known service exceptions become localized error results.
 */
package com.torneno.applicationdocumentation.functions;

import static com.torneno.applicationdocumentation.util.ApplicationDocumentationUtil.convertAppDocumentationDtoToAppDocumentation;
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
import java.util.stream.Collectors;

public class UpsertApplicationDocumentationReaction implements ReactionFunction {
  private static final String UPSERT_APPLICATION_DOCUMENTATION_REACTION_KEY =
          "appdoc_upsertAppDoc_reaction";

  /**
   * Arguments are positional: the application uuid, then the complete list of entries.
   */
  private static final int ARGUMENTS_LENGTH = 2;
  private static final int APP_UUID_IDX = 0;
  private static final int APPLICATION_DOCUMENTATION_IDX = 1;

  private final LegacyServiceProvider legacyServiceProvider;
  private final ApplicationService applicationService;
  private final ServiceContextProvider serviceContextProvider;

  public UpsertApplicationDocumentationReaction(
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
    return UPSERT_APPLICATION_DOCUMENTATION_REACTION_KEY;
  }

  @Override
  public Value activate(Value[] args) {
    // Guava's checkArgument throws IllegalArgumentException unless exactly two arguments are
    // passed; it runs outside the try block.
    checkArgument(args.length == ARGUMENTS_LENGTH);

    String appUuid = args[APP_UUID_IDX].toString();
    // listOf reads the second argument as a list of DTOs; conversion runs before the application
    // is loaded, so input that fails to convert is never written and its exception is not caught
    // here.
    List<ApplicationDocumentationDto> appDocDtos =
            ApplicationDocumentationDto.listOf(args[APPLICATION_DOCUMENTATION_IDX]);
    // Audit information is not updated when the whole list is written
    List<ApplicationDocumentation> appDocumentationToUpsert = appDocDtos.stream()
            .map(dto -> convertAppDocumentationDtoToAppDocumentation(dto, false))
            .collect(Collectors.toList());

    ContentService contentService = legacyServiceProvider.getContentService();

    try {
      Application application = applicationService.getApplicationByUuid(appUuid);

      // The stored list is not read first: the input fully replaces it rather than being merged
      // with it.
      setApplicationDocumentation(application, appDocumentationToUpsert);

      // Persists only the attributes column after the setter has changed the application.
      contentService.updateFields(
              application,
              new Integer[]{ COLUMN_ATTRIBUTES },
              UNIQUE_NONE
      );
    } catch (PrivilegeException e) {
      // The locale is fetched inside each handler, so the service context is consulted only on
      // failure.
      Locale locale = serviceContextProvider.get().getLocale();
      return returnError(
              ErrorCode.APP_DESIGNER_UPDATE_APPLICATION_PERMISSION_DENIED.getMessage(
                      new LocaleFormatter(locale)
              )
      );
    } catch (ApplicationNotFoundException | InvalidContentException e) {
      Locale locale = serviceContextProvider.get().getLocale();
      // Invalid content is reported as a missing application, with the error code's name as a
      // second value.
      return returnError(
              ErrorCode.APP_DESIGNER_APPLICATION_NOT_FOUND.getMessage(
                      new LocaleFormatter(locale),
                      appUuid
              ),
              ErrorCode.APP_DESIGNER_APPLICATION_NOT_FOUND.toString()
      );
    } catch (DuplicateUuidException | InsufficientNameUniquenessException | IllegalRecursionException e) {
      Locale locale = serviceContextProvider.get().getLocale();
      // These content exceptions share the unexpected-error message, carrying the exception's own
      // text.
      return returnError(
              ErrorCode.APP_DESIGNER_ACTION_UNEXPECTED_ERROR.getMessage(
                      new LocaleFormatter(locale),
                      e.getMessage()
              )
      );
    }

    // Success returns a true value wrapped by returnSuccess.
    return returnSuccess(Value.TRUE);
  }
}
