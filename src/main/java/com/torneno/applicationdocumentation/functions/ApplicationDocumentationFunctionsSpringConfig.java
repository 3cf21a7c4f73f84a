/*
 * Spring configuration that builds the application documentation expression function and three
 * reaction beans that change an application's stored documentation list. The read function is
 * wrapped in a FunctionSupplier keyed by its id. Each reaction is exposed as its own bean and
 * receives the legacy service provider, the application service and the service context provider
 * as method parameters.
 */
package com.torneno.applicationdocumentation.functions;

import com.torneno.ag.AgSpringConfig;
import com.torneno.ag.ExtendedUserService;
import com.torneno.common.config.AppianSharedSpringConfig;
import com.torneno.common.config.LegacyServiceProvider;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.services.spring.ServiceContextProvider;
import com.torneno.suiteapi.applications.ApplicationService;
import com.google.common.collect.ImmutableMap;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * Importing these configurations places the beans they define in the same context, so they can
 * fill the parameters of the factory methods below.
 */
@Configuration
@Import({AgSpringConfig.class, AppianSharedSpringConfig.class})
public class ApplicationDocumentationFunctionsSpringConfig {
  @Bean
  FunctionSupplier applicationDocumentationFunctions(GetApplicationDocumentationFunction getAppDocsFnc) {
    // Maps the function id to its instance; ImmutableMap's builder throws at build time if the
    // same id is put twice, so each id added here must be distinct.
    ImmutableMap<Id, Function> functions = ImmutableMap.<Id, Function>builder()
      .put(GetApplicationDocumentationFunction.FN_ID, getAppDocsFnc)
      .build();

    return new FunctionSupplier(functions);
  }

  @Bean
  GetApplicationDocumentationFunction getApplicationDocumentationFunction(
          ApplicationService applicationService,
          ExtendedUserService extendedUserService) {
    return new GetApplicationDocumentationFunction(applicationService, extendedUserService);
  }

  @Bean
  public PrependApplicationDocumentationReaction prependApplicationDocumentationReaction(
          LegacyServiceProvider lsp,
          ApplicationService applicationService,
          ServiceContextProvider scp) {
    return new PrependApplicationDocumentationReaction(lsp, applicationService, scp);
  }

  @Bean
  public UpsertApplicationDocumentationReaction upsertApplicationDocumentationReaction(
          LegacyServiceProvider lsp,
          ApplicationService applicationService,
          ServiceContextProvider scp) {
    return new UpsertApplicationDocumentationReaction(lsp, applicationService, scp);
  }

  @Bean
  public EditSingleApplicationDocumentationReaction editSingleApplicationDocumentationReaction(
          LegacyServiceProvider lsp,
          ApplicationService applicationService,
          ServiceContextProvider scp) {
    return new EditSingleApplicationDocumentationReaction(lsp, applicationService, scp);
  }

}
