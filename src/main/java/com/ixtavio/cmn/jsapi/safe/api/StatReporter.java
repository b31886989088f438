package com.ixtavio.cmn.jsapi.safe.api;

import java.util.Map;

/**
 * Told of each JS API safety event (1: a page called a method it may not, with its url and method
 * in params) so the host can report it.
 */
public interface StatReporter {
    void report(int errorCode, Map<String, String> params);
}
