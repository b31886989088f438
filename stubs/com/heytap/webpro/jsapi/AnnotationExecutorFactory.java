// Stand-in for the web container SDK's AnnotationExecutorFactory, which no registry serves: resolves a
// JS API method name to a public method of the page fragment carrying @JsApi(method = name) and
// taking (JsApiArguments, JsApiCallback).
package com.heytap.webpro.jsapi;

import com.dalreren.perftest.ExecutorInfo;
import com.dalreren.perftest.HostFragment;
import com.dalreren.perftest.JsApiArguments;
import com.dalreren.perftest.JsApiCallback;
import com.heytap.webpro.annotation.JsApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AnnotationExecutorFactory {
    private final HostFragment fragment;

    public AnnotationExecutorFactory(HostFragment fragment) {
        this.fragment = fragment;
    }

    /** The executor for the method name, or null when the fragment declares none. */
    public ExecutorInfo d(String methodName) {
        for (final Method method : fragment.getClass().getMethods()) {
            JsApi jsApi = method.getAnnotation(JsApi.class);
            Class<?>[] params = method.getParameterTypes();
            if (jsApi == null || !jsApi.method().equals(methodName) || params.length != 2
                    || params[0] != JsApiArguments.class || params[1] != JsApiCallback.class) {
                continue;
            }
            return new ExecutorInfo((host, arguments, callback) -> {
                try {
                    method.invoke(host, arguments, callback);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }, jsApi.uiThread());
        }
        return null;
    }
}
