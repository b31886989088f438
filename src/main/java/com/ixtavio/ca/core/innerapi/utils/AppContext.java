package com.ixtavio.ca.core.innerapi.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import java.lang.reflect.Method;

/**
 * The application context for ad code that was handed none: the process's Application, as the
 * framework's ActivityThread knows it. Null before the application is created.
 */
public final class AppContext {
    private AppContext() {
    }

    @Nullable
    public static Context get() {
        Application application = currentApplication();
        return application != null ? application.getApplicationContext() : null;
    }

    @SuppressLint("PrivateApi")
    @Nullable
    private static Application currentApplication() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentApplication");
            return (Application) method.invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
