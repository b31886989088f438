package com.dalreren.perftest;

/**
 * Sees every request JsonHttpClient sends before it goes out, and may hand back another in its
 * place (more headers, another address).
 */
public interface HttpInterceptor {
    RequestSpec intercept(RequestSpec request) throws Exception;
}
