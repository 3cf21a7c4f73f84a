// Stand-in for the host platform: boots the module and does the host's part once for each job.
package com.torneno.host;

import com.appian.kafka.KafkaTopicManager;
import com.torneno.ag.ExtendedUserService;
import com.torneno.applicationdocumentation.ApplicationDocumentationSpringConfig;
import com.torneno.applicationdocumentation.functions.GetApplicationDocumentationFunction;
import com.torneno.applicationdocumentation.util.ApplicationDocumentationUtil;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.reaction.ReactionFunction;
import com.torneno.fullobjectdependency.messaging.DependencyCalculationMessageToken;
import com.torneno.fullobjectdependency.messaging.DependencyCalculationMessageType;
import com.torneno.suiteapi.applications.Application;
import com.torneno.suiteapi.applications.InMemoryApplicationService;
import com.torneno.type.AppianTypeLong;
import com.torneno.type.cdt.value.ApplicationDocumentationDto;

import java.util.List;
import java.util.Objects;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

public final class ApplicationDocumentationExample {
  private static final Type TEXT = Type.getType(new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "string"));

  private ApplicationDocumentationExample() {}

  public static void main(String[] args) throws Exception {
    System.setProperty("conf.monitoring.applicationDocumentation.METRICS_PERIOD", "1");
    try (AnnotationConfigApplicationContext context =
            new AnnotationConfigApplicationContext(ApplicationDocumentationSpringConfig.class)) {
      InMemoryApplicationService applications = context.getBean(InMemoryApplicationService.class);
      applications.addApplication(new Application("app-sales", "Sales"));
      applications.addApplication(new Application("app-hr", "Human Resources"));
      context.getBean(ExtendedUserService.class).addUser("user-jane", "Jane Doe");
      SecurityContextHolder.getContext().setAuthentication(
              UsernamePasswordAuthenticationToken.authenticated("user-jane", null, List.of()));

      Function get = context.getBeansOfType(FunctionSupplier.class).values().stream()
              .map(supplier -> supplier.get(GetApplicationDocumentationFunction.FN_ID))
              .filter(Objects::nonNull).findFirst().orElseThrow();
      Value sales = TEXT.valueOf("app-sales");

      System.out.println("prepend document: " + reaction(context, "appdoc_prependAppDoc_reaction")
              .activate(new Value[]{sales, dto("Design", "doc-42", "APPIAN_DOCUMENT").toValue()}));
      System.out.println("prepend link: " + reaction(context, "appdoc_prependAppDoc_reaction")
              .activate(new Value[]{sales, dto("Wiki", "https://wiki.example/sales", "LINK").toValue()}));
      Value stored = get.eval(new EvalPath(), new Value[]{sales}, new AppianScriptContext());
      System.out.println("get: " + stored);

      Value previous = ApplicationDocumentationDto.listOf(stored).get(0).toValue();
      System.out.println("edit: " + reaction(context, "appdoc_editSingleAppDoc_reaction").activate(new Value[]{
          sales, previous, dto("Team wiki", "https://wiki.example/sales", "LINK").toValue()}));

      System.out.println("upsert: " + reaction(context, "appdoc_upsertAppDoc_reaction").activate(new Value[]{
          TEXT.valueOf("app-hr"), ApplicationDocumentationUtil.cdtListToValue(List.of(
              dto("Handbook", "doc-7", "APPIAN_DOCUMENT"), dto("Portal", "https://hr.example", "LINK")))}));
      System.out.println("get: " + get.eval(new EvalPath(), new Value[]{TEXT.valueOf("app-hr")}, new AppianScriptContext()));

      context.getBean(KafkaTopicManager.class).publish("FOD_OBJECT_CHANGED_TOPIC", List.of(
          new DependencyCalculationMessageToken(DependencyCalculationMessageType.DELETE, AppianTypeLong.DOCUMENT,
              "doc-42", List.of("app-sales", "app-hr"))));
      System.out.println("after deleting doc-42, get: " + get.eval(new EvalPath(), new Value[]{sales}, new AppianScriptContext()));

      System.out.println("metrics (CSV):");
      Thread.sleep(1500);
    }
  }

  private static ReactionFunction reaction(AnnotationConfigApplicationContext context, String key) {
    return context.getBeansOfType(ReactionFunction.class).values().stream()
            .filter(reaction -> reaction.getKey().equals(key)).findFirst().orElseThrow();
  }

  private static ApplicationDocumentationDto dto(String name, String value, String type) {
    ApplicationDocumentationDto dto = new ApplicationDocumentationDto();
    dto.setName(name);
    dto.setValue(value);
    dto.setType(type);
    return dto;
  }
}
