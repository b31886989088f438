/*
 * Defines a hook tied to one JS API by its product and method names; intercept reports whether it
 * handled the call and may throw anything.
 */
package com.dalreren.perftest;

import androidx.annotation.NonNull;

public interface JsApiInterceptor {
    /**
     * @return 是否命中拦截器
     */
    boolean intercept(@NonNull HostFragment fragment, @NonNull JsApiArguments arguments, @NonNull JsApiCallback callback) throws Throwable;

    @NonNull
    String getJsApiProduct();

    @NonNull
    String getJsApiMethod();
}
