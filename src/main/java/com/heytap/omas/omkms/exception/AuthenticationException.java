package com.heytap.omas.omkms.exception;

/**
 * The key service client could not authenticate the app, is not initialized, or a signature or key check failed.
 */
public class AuthenticationException extends Exception {
    public AuthenticationException(String message) {
        super(message);
    }

    public AuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
