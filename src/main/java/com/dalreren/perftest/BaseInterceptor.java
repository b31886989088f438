package com.dalreren.perftest;

import okhttp3.Interceptor;

/**
 * Base of the account request interceptors.
 */
public abstract class BaseInterceptor implements Interceptor {
}
