// Stand-in for the web container SDK's JsApiRegister, which no registry serves: the handler class
// registered for each JS API method name (the name its JsApi annotation gives).
package com.heytap.webpro.jsapi;

import com.dalreren.perftest.JsApiHandler;
import com.heytap.webpro.annotation.JsApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class JsApiRegister {
    private static final Map<String, Class<? extends JsApiHandler>> EXECUTORS = new ConcurrentHashMap<>();

    private JsApiRegister() {
    }

    public static void register(Class<? extends JsApiHandler> executorClass) {
        JsApi jsApi = executorClass.getAnnotation(JsApi.class);
        if (jsApi != null) {
            EXECUTORS.put(jsApi.method(), executorClass);
        }
    }

    public static Class<? extends JsApiHandler> getJsApiExecutor(String method) {
        return method == null ? null : EXECUTORS.get(method);
    }
}
