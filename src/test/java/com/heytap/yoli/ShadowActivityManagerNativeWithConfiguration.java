package com.heytap.yoli;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

/**
 * Robolectric's ActivityManagerNative.getDefault() answers every call with null; on a device
 * getConfiguration() gives the system's configuration (the app reads its font scale from it). This
 * one answers getConfiguration() with the application's configuration and every other call as
 * Robolectric's does (null, or the primitive's zero).
 */
@Implements(value = ActivityManagerNative.class, isInAndroidSdk = false)
public class ShadowActivityManagerNativeWithConfiguration {
    @Implementation
    protected static IActivityManager getDefault() {
        return (IActivityManager) Proxy.newProxyInstance(IActivityManager.class.getClassLoader(),
                new Class<?>[] {IActivityManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getConfiguration")) {
                        return RuntimeEnvironment.getApplication().getResources().getConfiguration();
                    }
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    if (type == long.class) {
                        return 0L;
                    }
                    if (type == float.class) {
                        return 0f;
                    }
                    if (type == double.class) {
                        return 0d;
                    }
                    if (type.isPrimitive() && type != void.class) {
                        return type == char.class ? (Object) '\0' : type == byte.class ? (Object) (byte) 0
                                : type == short.class ? (Object) (short) 0 : (Object) 0;
                    }
                    return null;
                });
    }
}
