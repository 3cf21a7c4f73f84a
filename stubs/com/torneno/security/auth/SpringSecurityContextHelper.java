// Stand-in for the host platform's SpringSecurityContextHelper, on Spring Security's context.
package com.torneno.security.auth;

import java.util.List;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;

public final class SpringSecurityContextHelper {
  public static final String ADMINISTRATOR = "administrator";

  private SpringSecurityContextHelper() {}

  public static String getCurrentUserUuid() {
    return SecurityContextHolder.getContext().getAuthentication().getName();
  }

  /**
   * Runs under an administrator's authentication, then restores the one before.
   */
  public static void runAsAdmin(Runnable runnable) {
    Authentication previous = SecurityContextHolder.getContext().getAuthentication();
    SecurityContextHolder.getContext().setAuthentication(UsernamePasswordAuthenticationToken.authenticated(
            ADMINISTRATOR, null, List.of(new SimpleGrantedAuthority("ROLE_ADMIN"))));
    try {
      runnable.run();
    } finally {
      SecurityContextHolder.getContext().setAuthentication(previous);
    }
  }
}
