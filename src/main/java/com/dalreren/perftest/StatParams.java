package com.dalreren.perftest;

import java.util.Map;

/**
 * A set of statistics parameters that ModelStatBuilder.putParamsFrom copies into an event.
 */
public interface StatParams {
    Map<String, String> toMap();
}
