// Stand-in for the host platform's topology config; this module needs none of its beans.
package com.torneno.common.topology;

import org.springframework.context.annotation.Configuration;

@Configuration
public class AppianTopologySpringConfig {
}
