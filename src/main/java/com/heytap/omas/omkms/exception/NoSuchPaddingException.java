package com.heytap.omas.omkms.exception;

/**
 * The cipher transformation names a padding this device does not provide.
 */
public class NoSuchPaddingException extends Exception {
    public NoSuchPaddingException(String message) {
        super(message);
    }

    public NoSuchPaddingException(String message, Throwable cause) {
        super(message, cause);
    }
}
