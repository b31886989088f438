package com.heytap.omas.omkms.exception;

/**
 * A key service call that may reach the network was made on the main thread.
 */
public class NotAllowMainThreadException extends Exception {
    public NotAllowMainThreadException(String message) {
        super(message);
    }

    public NotAllowMainThreadException(String message, Throwable cause) {
        super(message, cause);
    }
}
