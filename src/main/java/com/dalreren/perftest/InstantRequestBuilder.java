package com.dalreren.perftest;

import com.oplus.instant.router.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * The parts of a quick-app request before it is built: its address, query, header, form and extra
 * parameters, and the callback that hears the answer.
 */
public class InstantRequestBuilder {
    public Map<String, String> queryParams = new HashMap<>();
    public Map<String, String> headers = new HashMap<>();
    public Map<String, String> formParams = new HashMap<>();
    public Map<String, String> extraParams = new HashMap<>();
    public Callback callback;
    public String url;
}
