package com.dalreren.perftest;

import android.content.pm.ComponentInfo;

import java.lang.reflect.Method;

/**
 * Reaches ComponentInfo's getComponentName by reflection, for systems where it is not callable
 * directly.
 */
public final class ComponentInfoReflector {
    private ComponentInfoReflector() {
    }

    /** The component's ComponentName; a missing or failing method throws (the caller wraps it). */
    public static Object getComponentName(ComponentInfo componentInfo) {
        try {
            Method method = ComponentInfo.class.getMethod("getComponentName");
            return method.invoke(componentInfo);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
