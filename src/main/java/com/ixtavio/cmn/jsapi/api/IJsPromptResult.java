package com.ixtavio.cmn.jsapi.api;

/**
 * The answer to a page's JS prompt: cancelled, or confirmed with a result.
 */
public interface IJsPromptResult {

    void cancel();

    void confirm(String result);
}
