package com.heytap.omas.omkms.exception;

/**
 * A call to the key service failed on the network (no connection, timeout, reset).
 */
public class NetIOException extends Exception {
    public NetIOException(String message) {
        super(message);
    }
}
