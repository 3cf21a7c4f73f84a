/*
 * Tests the get function and the prepend, upsert and edit reactions for application documentation,
 * end to end through the Spring context. Items are stored with the accessor on the in-memory
 * application service. Reactions are found by key among the ReactionFunction beans and called with
 * the application uuid as text plus record values. Results are read back through the get function
 * as a list of ApplicationDocumentationDto. Two users are registered so that display names can be
 * resolved from modifier uuids, and user-1 is the signed-in user that the reactions stamp on
 * changed items. Reaction results are dictionaries with success, result, error and errorCode keys.
 */
package com.torneno.applicationdocumentation.functions;

import static com.torneno.applications.ApplicationDocumentationAccessor.getApplicationDocumentation;
import static com.torneno.applications.ApplicationDocumentationAccessor.setApplicationDocumentation;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torneno.ag.ExtendedUserService;
import com.torneno.applicationdocumentation.ApplicationDocumentationSpringConfig;
import com.torneno.applicationdocumentation.util.ApplicationDocumentationUtil;
import com.torneno.applications.ApplicationDocumentation;
import com.torneno.common.config.LegacyServiceProvider;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.ApplicationDocumentationDtoConstants;
import com.torneno.core.expr.reaction.ReactionFunction;
import com.torneno.services.spring.ServiceContextProvider;
import com.torneno.suiteapi.applications.Application;
import com.torneno.suiteapi.applications.ApplicationService;
import com.torneno.suiteapi.applications.InMemoryApplicationService;
import com.torneno.suiteapi.common.ResultPage;
import com.torneno.suiteapi.common.exceptions.PrivilegeException;
import com.torneno.type.cdt.value.ApplicationDocumentationDto;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

class ApplicationDocumentationFunctionsTest {
  /**
   * The XML Schema string type; the application uuid argument is passed as a value of this type.
   */
  private static final Type TEXT = Type.getType(new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "string"));
  private static final String APP = "app-1";

  private AnnotationConfigApplicationContext context;
  private InMemoryApplicationService applications;

  @BeforeEach
  void boot() {
    context = new AnnotationConfigApplicationContext(ApplicationDocumentationSpringConfig.class);
    applications = context.getBean(InMemoryApplicationService.class);
    // Maps the modifier uuids to the display names that get must return: user-1 is Jane Doe and
    // user-2 is John Roe.
    context.getBean(ExtendedUserService.class).addUser("user-1", "Jane Doe");
    context.getBean(ExtendedUserService.class).addUser("user-2", "John Roe");
    SecurityContextHolder.getContext().setAuthentication(
            UsernamePasswordAuthenticationToken.authenticated("user-1", null, List.of()));
  }

  @AfterEach
  void close() {
    context.close();
    SecurityContextHolder.clearContext();
  }

  @Test
  void getReturnsTheStoredItemsWithDisplayNames() {
    // Get keeps the stored order and resolves each modifier: Spec by user-2 reads back as John
    // Roe, and Wiki by user-1 as Jane Doe.
    store(item("Spec", "doc-1", "user-2"), item("Wiki", "https://wiki", "user-1"));

    List<ApplicationDocumentationDto> docs = get(APP);

    assertEquals(List.of("Spec", "Wiki"), docs.stream().map(ApplicationDocumentationDto::getName).toList());
    assertEquals(List.of("John Roe", "Jane Doe"), docs.stream().map(ApplicationDocumentationDto::getLastModifiedByName).toList());
    assertEquals("APPIAN_DOCUMENT", docs.get(0).getType());
  }

  @Test
  void prependStoresTheItemFirstStampedWithTheSignedInUser() {
    store(item("Spec", "doc-1", "user-2"));

    // The arguments are the application uuid and one record with no audit fields; the reaction
    // fills those fields in itself.
    Value result = reaction("appdoc_prependAppDoc_reaction").activate(new Value[]{TEXT.valueOf(APP), dto("Wiki", "https://wiki").toValue()});

    assertEquals(true, dictionary(result).get("success"));
    // "success" holds a plain true, while "result" holds the expression value TRUE.
    assertEquals(Value.TRUE, dictionary(result).get("result"));
    List<ApplicationDocumentationDto> docs = get(APP);
    // The new item goes first, ahead of the item already stored.
    assertEquals(List.of("Wiki", "Spec"), docs.stream().map(ApplicationDocumentationDto::getName).toList());
    // The item is stamped with the signed-in user-1.
    assertEquals("user-1", docs.get(0).getLastModifiedByUuid());
    assertNotNull(docs.get(0).getLastModifiedOn());
  }

  @Test
  void upsertReplacesTheListAndAnEmptyListClearsIt() {
    store(item("Spec", "doc-1", "user-2"));
    ApplicationDocumentationDto sent = dto("Wiki", "https://wiki");
    // The sent item names user-2 as its modifier, and after the upsert it reads back as John Roe,
    // so upsert keeps the modifier that was sent.
    sent.setLastModifiedByUuid("user-2");

    // Replaces the whole list: Spec is gone and only Wiki is left.
    reaction("appdoc_upsertAppDoc_reaction").activate(new Value[]{TEXT.valueOf(APP), ApplicationDocumentationUtil.cdtListToValue(List.of(sent))});
    List<ApplicationDocumentationDto> docs = get(APP);
    assertEquals(List.of("Wiki"), docs.stream().map(ApplicationDocumentationDto::getName).toList());
    assertEquals("John Roe", docs.get(0).getLastModifiedByName());

    // An empty list removes every item.
    reaction("appdoc_upsertAppDoc_reaction").activate(new Value[]{TEXT.valueOf(APP), ApplicationDocumentationUtil.cdtListToValue(List.of())});
    assertEquals(List.of(), get(APP));
  }

  @Test
  void editReplacesTheItemEqualToThePreviousOne() {
    store(item("Spec", "doc-1", "user-2"), item("Wiki", "https://wiki", "user-2"));
    // Reads the item back through get, so it carries the stored time and modifier as well as its
    // name and value.
    ApplicationDocumentationDto previous = get(APP).get(1);

    Value result = reaction("appdoc_editSingleAppDoc_reaction").activate(
            new Value[]{TEXT.valueOf(APP), previous.toValue(), dto("Team wiki", "https://wiki").toValue()});

    assertEquals(true, dictionary(result).get("success"));
    List<ApplicationDocumentationDto> docs = get(APP);
    // The second item is replaced in place and keeps its position behind Spec.
    assertEquals(List.of("Spec", "Team wiki"), docs.stream().map(ApplicationDocumentationDto::getName).toList());
    assertEquals("user-1", docs.get(1).getLastModifiedByUuid());
  }

  @Test
  void errorsLeaveTheStoredListAsItWas() throws Exception {
    // Ten copies of one item bring the list to the limit of 10.
    store(Collections.nCopies(10, item("Spec", "doc-1", "user-2")).toArray(new ApplicationDocumentation[0]));
    // Prepending an eleventh item fails with a message, and the list stays at 10.
    Value full = reaction("appdoc_prependAppDoc_reaction").activate(new Value[]{TEXT.valueOf(APP), dto("Wiki", "https://wiki").toValue()});
    assertEquals("An application cannot have more than 10 documentation items.", dictionary(full).get("error"));
    assertEquals(10, get(APP).size());

    // A previous item that matches nothing stored makes success false and changes nothing; the
    // names are still only Spec.
    Value unmatched = reaction("appdoc_editSingleAppDoc_reaction").activate(
            new Value[]{TEXT.valueOf(APP), dto("Other", "doc-9").toValue(), dto("Wiki", "https://wiki").toValue()});
    assertEquals(false, dictionary(unmatched).get("success"));
    assertEquals(List.of("Spec"), get(APP).stream().map(ApplicationDocumentationDto::getName).distinct().toList());

    // An unknown application gives an error message that names the uuid, along with an errorCode.
    Value notFound = reaction("appdoc_prependAppDoc_reaction").activate(new Value[]{TEXT.valueOf("app-x"), dto("Wiki", "https://wiki").toValue()});
    assertEquals("The application [uuid=app-x] could not be found.", dictionary(notFound).get("error"));
    assertEquals("APP_DESIGNER_APPLICATION_NOT_FOUND", dictionary(notFound).get("errorCode"));

    // Get on an unknown application gives an empty list of the documentation type rather than an
    // error.
    Value unknown = getFunction().eval(new EvalPath(), new Value[]{TEXT.valueOf("app-x")}, new AppianScriptContext());
    assertEquals(Type.getType(ApplicationDocumentationDtoConstants.QNAME).listOf(), unknown.getType());
    assertEquals(0, ((Object[]) unknown.getValue()).length);
    // Calling get with no arguments throws an IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> getFunction().eval(new EvalPath(), new Value[0], new AppianScriptContext()));

    // Refuses every lookup with a PrivilegeException.
    ApplicationService denying = new ApplicationService() {
      @Override
      public Application getApplicationByUuid(String uuid) throws PrivilegeException {
        throw new PrivilegeException("denied");
      }

      @Override
      public ResultPage getApplicationsPaging(int startIndex, int batchSize, int sortColumn, int sortOrder, boolean includeAll) {
        throw new UnsupportedOperationException();
      }
    };
    // Builds the upsert reaction directly with the refusing service; the other collaborators come
    // from the context.
    Value denied = new UpsertApplicationDocumentationReaction(context.getBean(LegacyServiceProvider.class), denying,
            context.getBean(ServiceContextProvider.class)).activate(new Value[]{TEXT.valueOf(APP), ApplicationDocumentationUtil.cdtListToValue(List.of())});
    // The privilege failure becomes a permission message, and the list in the real in-memory
    // service still has 10 items.
    assertEquals("You do not have permission to update this application.", dictionary(denied).get("error"));
    assertEquals(10, getApplicationDocumentation(applications.getApplicationByUuid(APP)).size());
  }

  private void store(ApplicationDocumentation... items) {
    Application application = new Application(APP, "Sales");
    setApplicationDocumentation(application, new ArrayList<>(List.of(items)));
    applications.addApplication(application);
  }

  private static ApplicationDocumentation item(String name, String value, String user) {
    ApplicationDocumentation item = new ApplicationDocumentation();
    item.setName(name);
    item.setValue(value);
    item.setType(value.startsWith("doc") ? ApplicationDocumentation.ApplicationDocumentationType.APPIAN_DOCUMENT
            : ApplicationDocumentation.ApplicationDocumentationType.LINK);
    item.setLastModifiedBy(user);
    // A fixed time, so that items built the same way compare equal.
    item.setLastModifiedOn(new Timestamp(1_700_000_000_000L));
    return item;
  }

  private static ApplicationDocumentationDto dto(String name, String value) {
    ApplicationDocumentationDto dto = new ApplicationDocumentationDto();
    dto.setName(name);
    dto.setValue(value);
    // Uses the same prefix rule as item, written as the constant names.
    dto.setType(value.startsWith("doc") ? "APPIAN_DOCUMENT" : "LINK");
    return dto;
  }

  private com.torneno.core.expr.fn.Function getFunction() {
    // Looks up the get function by its id from the function supplier.
    return context.getBean(FunctionSupplier.class).get(GetApplicationDocumentationFunction.FN_ID);
  }

  private List<ApplicationDocumentationDto> get(String appUuid) {
    return ApplicationDocumentationDto.listOf(getFunction().eval(new EvalPath(), new Value[]{TEXT.valueOf(appUuid)}, new AppianScriptContext()));
  }

  private ReactionFunction reaction(String key) {
    // Takes the first reaction whose key matches; if no reaction has that key, orElseThrow fails
    // the test.
    return context.getBeansOfType(ReactionFunction.class).values().stream()
            .filter(reaction -> reaction.getKey().equals(key)).findFirst().orElseThrow();
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> dictionary(Value value) {
    // The reaction result's payload, read as a map.
    return (Map<String, Object>) value.getValue();
  }
}
