package com.dalreren.perftest;

import java.util.Map;

/**
 * What an HTTP request to send consists of.
 */
public interface RequestSpec {
    Map<String, String> getHeaders();

    String getMethod();

    String getContent();

    String getContentType();

    String getUrl();
}
