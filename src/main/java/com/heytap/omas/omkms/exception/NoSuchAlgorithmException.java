package com.heytap.omas.omkms.exception;

/**
 * The cipher transformation names an algorithm this device does not provide.
 */
public class NoSuchAlgorithmException extends Exception {
    public NoSuchAlgorithmException(String message) {
        super(message);
    }

    public NoSuchAlgorithmException(String message, Throwable cause) {
        super(message, cause);
    }
}
