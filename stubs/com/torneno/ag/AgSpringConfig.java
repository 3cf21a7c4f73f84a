// Stand-in for the host platform's user and group config.
package com.torneno.ag;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AgSpringConfig {
  @Bean
  ExtendedUserService extendedUserService() {
    return new ExtendedUserService();
  }
}
