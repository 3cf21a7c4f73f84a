// Stand-in for the host platform's shared monitoring config; this module needs none of its beans.
package com.torneno.common.monitoring;

import org.springframework.context.annotation.Configuration;

@Configuration
public class MonitoringSharedSpringConfig {
}
