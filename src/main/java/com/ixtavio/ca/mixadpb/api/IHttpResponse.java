package com.ixtavio.ca.mixadpb.api;

import java.io.InputStream;
import java.util.Map;

/**
 * The answer to a posted ad request: HTTP code, error message, body stream and headers. The body
 * stays readable until close.
 */
public interface IHttpResponse {

    int getCode();

    String getErrMsg();

    InputStream getInputStream();

    Map<String, String> getResponseHeaders();

    void close();
}
