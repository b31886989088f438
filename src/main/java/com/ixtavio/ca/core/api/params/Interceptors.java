package com.ixtavio.ca.core.api.params;

/**
 * The host's interceptors, handed to the SDK in its init configs and read back through
 * Providers.getInterceptors().
 */
public class Interceptors {
}
