// Stand-in for the app-store OAPS SDK (com.cdo.oaps), which no registry serves; only what the app
// names, written from its calls.
package com.cdo.oaps.exception;

/** A parameter map lacks the key asked for. */
public class NotContainsKeyException extends Exception {
    public NotContainsKeyException(String key) {
        super("not contains key: " + key);
    }
}
