/*
 * Replaces one entry in an application's documentation list with an edited version and saves the
 * change. activate takes the application uuid, the entry as it was and the entry as edited, and
 * getDocumentation converts both argument values. writeNewApplicationDocumentation then finds the
 * old entry by equality, swaps in the new one, stores the list on the application and persists the
 * attributes column. Every failure inside the main try block becomes a localized error result
 * rather than an exception.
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
import com.torneno.suiteapi.common.exceptions.AppianRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.common.exceptions.LocaleFormatter;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;
import com.torneno.suiteapi.content.ContentService;
import com.torneno.suiteapi.content.exceptions.InvalidContentException;
import com.torneno.type.cdt.value.ApplicationDocumentationDto;

import java.util.List;
import java.util.Locale;

public class EditSingleApplicationDocumentationReaction implements ReactionFunction {
  private static final String EDIT_SINGLE_APPLICATION_DOCUMENTATION_REACTION_KEY = "appdoc_editSingleAppDoc_reaction";

  /**
   * Arguments are positional: the application uuid, the previous entry, then the new entry.
   */
  private static final int ARGUMENTS_LENGTH = 3;
  private static final int APP_UUID_IDX = 0;
  private static final int PREVIOUS_DOCUMENTATION_IDX = 1;
  private static final int NEW_DOCUMENTATION_IDX = 2;

  private final LegacyServiceProvider legacyServiceProvider;
  private final ApplicationService applicationService;
  private final ServiceContextProvider serviceContextProvider;

  public EditSingleApplicationDocumentationReaction(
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
    return EDIT_SINGLE_APPLICATION_DOCUMENTATION_REACTION_KEY;
  }

  @Override
  public Value activate(Value[] args) {
    // Guava's checkArgument throws IllegalArgumentException for any other argument count; it runs
    // before the try block, so that case is not turned into an error result.
    checkArgument(args.length == ARGUMENTS_LENGTH);

    String appUuid = args[APP_UUID_IDX].toString();

    try {
      Application application = applicationService.getApplicationByUuid(appUuid);
      // The previous entry is converted with updateAuditInfo false because it is only used to find
      // the stored entry by equality, so its fields are kept as sent; the new entry passes true.
      ApplicationDocumentation previousDocumentation =
              getDocumentation(args, PREVIOUS_DOCUMENTATION_IDX, false);
      ApplicationDocumentation newDocumentation = getDocumentation(args, NEW_DOCUMENTATION_IDX, true);

      writeNewApplicationDocumentation(application, previousDocumentation, newDocumentation);
    } catch (PrivilegeException e) {
      Locale locale = serviceContextProvider.get().getLocale();
      return returnError(
              ErrorCode.APP_DESIGNER_UPDATE_APPLICATION_PERMISSION_DENIED.getMessage(
                      new LocaleFormatter(locale)
              )
      );
    } catch (ApplicationNotFoundException | InvalidContentException e) {
      Locale locale = serviceContextProvider.get().getLocale();
      return returnError(
              ErrorCode.APP_DESIGNER_APPLICATION_NOT_FOUND.getMessage(
                      new LocaleFormatter(locale),
                      appUuid
              ),
              ErrorCode.APP_DESIGNER_APPLICATION_NOT_FOUND.toString()
      );
    } catch (Exception e) {
      // Any exception not matched above, including one raised while writing, ends here and is
      // reported with its message.
      Locale locale = serviceContextProvider.get().getLocale();
      return returnError(
              ErrorCode.APP_DESIGNER_ACTION_UNEXPECTED_ERROR.getMessage(
                      new LocaleFormatter(locale),
                      e.getMessage()
              )
      );
    }

    return returnSuccess(Value.TRUE);
  }

  /**
   * Wraps the raw argument in a DTO and converts it to the domain type, with the flag controlling
   * whether audit info is updated.
   */
  private ApplicationDocumentation getDocumentation(Value[] args, int documentationIdx, boolean updateAuditInfo) {
    return convertAppDocumentationDtoToAppDocumentation(
            new ApplicationDocumentationDto(args[documentationIdx]),
            updateAuditInfo
    );
  }

  private void writeNewApplicationDocumentation(
          Application application,
          ApplicationDocumentation previousDocumentation,
          ApplicationDocumentation newDocumentation) throws Exception {
    List<ApplicationDocumentation> appDocumentationList = getApplicationDocumentation(application);

    // indexOf returns the first matching position, so with a stored list [A, B, A] and previous A
    // only index 0 is replaced; -1 means no stored entry matches.
    int indexToUpdate = appDocumentationList.indexOf(previousDocumentation);
    if (indexToUpdate < 0) {
      throw new AppianRuntimeException(ErrorCode.APPLICATION_DOCUMENTATION_ITEM_NOT_FOUND);
    }
    // The list from the accessor is changed in place and then written back through
    // setApplicationDocumentation; the content service call after it persists only the attributes
    // column of the application.
    appDocumentationList.set(indexToUpdate, newDocumentation);

    setApplicationDocumentation(application, appDocumentationList);

    ContentService contentService = legacyServiceProvider.getContentService();
    contentService.updateFields(application, new Integer[]{ COLUMN_ATTRIBUTES }, UNIQUE_NONE);
  }
}
