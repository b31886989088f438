/*
 * Switches an Activity window between translucent and opaque. Feature flags pick the route: the
 * public setTranslucent call, the non-public convertToTranslucent reached by reflection with a
 * dynamic-proxy listener, or a reflective call with no listener. Reflected Method objects are kept
 * in static fields, so a successful lookup is done once per process. A static flag records the
 * state for the setTranslucent route, and getTranslucentState reads it.
 */
package com.heytap.yoli.component.app.swip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dalreren.perftest.FeatureFlags2;
import com.dalreren.perftest.OsdkUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class SwipeBackActivityUtils {

    /**
     * Set only after getDeclaredMethod succeeds. While it is null, every call repeats the lookup.
     */
    private static Method convertToTranslucentWithOptionsMethod;
    private static Method convertToTranslucentMethod;
    private static Method getActivityOptionsMethod;

    /**
     * Told whether the page became translucent, through the proxy handler on the proxy route only.
     */
    public interface PageTranslucentListener {
        void onPageTranslucent(boolean isPageTranslucent);
    }

    private SwipeBackActivityUtils() {
    }

    private static final String TAG = "Utils";

    /**
     * setActivityTranslucent sets this to true when setTranslucent succeeds, and
     * convertFromTranslucent2 sets it to false once the conversion call returns.
     */
    private static Boolean translucentState = false;

    /**
     * Without listener support the reflective route is used, and it passes a null listener, so the
     * caller's listener is never called.
     */
    public static void convertToTranslucent(
            Activity activity, PageTranslucentListener listener) {
        if (FeatureFlags2.supportsTranslucentListener()) {
            convertToTranslucentWithListener(activity, listener);
        } else {
            convertToTranslucentReflect(activity);
        }
    }

    @SuppressLint("PrivateApi")
    private static void convertToTranslucentWithListener(
            Activity activity, PageTranslucentListener listener) {
        // This route records the result in translucentState and does not call the listener.
        if (FeatureFlags2.supportsSetTranslucent()) {
            setActivityTranslucent(activity);
        } else {
            convertToTranslucentWithProxy(activity, listener);
        }
    }

    /**
     * Convert from translucent
     *
     * @param activity The activity where use this
     */
    @SuppressLint("PrivateApi")
    public static void convertFromTranslucent2(Activity activity) {
        // If the wrapper check fails, it falls back to invoking convertFromTranslucent by
        // reflection.
        if (OsdkUtils.checkSupport(33, 26, 11)) {
            com.oplus.wrapper.app.Activity wrapperActivity
                    = new com.oplus.wrapper.app.Activity(activity);
            wrapperActivity.convertFromTranslucent();
            translucentState = false;
        } else {
            try {
                Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
                method.setAccessible(true);
                method.invoke(activity);
                // Cleared only when invoke returns normally. Any Throwable is swallowed and the
                // flag keeps its previous value.
                translucentState = false;
            } catch (Throwable e) {

            }
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.R)
    private static void setActivityTranslucent(Activity activity) {
        // setTranslucent reports success. On false the flag is left unchanged rather than set to
        // false.
        if (activity.setTranslucent(true)) {
            translucentState = true;
        }
    }

    public static class TranslucentInvocationHandler implements InvocationHandler {
        private static final String TAG = "TranslucentInvocationHandler";
        /**
         * Held weakly, so the handler does not keep the listener alive. Once it has been
         * collected, callbacks are skipped.
         */
        private final WeakReference<PageTranslucentListener> listener;

        public TranslucentInvocationHandler(WeakReference<PageTranslucentListener> listener) {
            this.listener = listener;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                // Reads the first argument of whatever proxy method is called as a boolean. A
                // missing or non-boolean argument throws, is printed, and null is still returned.
                boolean isTranslucent = (boolean) args[0];
                if (listener.get() != null) {
                    listener.get().onPageTranslucent(isTranslucent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public static Boolean getTranslucentState() {
        return translucentState;
    }
    @SuppressLint("PrivateApi")
    private static void convertToTranslucentReflect(Activity activity) {
        try {
            // Wrapping null in an Object array passes one null listener argument; a bare null
            // would mean no arguments.
            if (null != convertToTranslucentMethod) {
                convertToTranslucentMethod.invoke(activity, new Object[]{null});
                return;
            }
            Class[] classes = Activity.class.getDeclaredClasses();
            Class translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                // Keeps the last nested class whose name matches. If none matches it stays null,
                // getDeclaredMethod then fails, and the catch below swallows it.
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
            method.setAccessible(true);
            method.invoke(activity, new Object[]{null});
            convertToTranslucentMethod = method;
        } catch (Throwable t) {
        }
    }

    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    private static void convertToTranslucentWithProxy(
            Activity activity, PageTranslucentListener listener) {
        try {
            Object options = null;
            Method getOptionsMethod = null;
            if (null != getActivityOptionsMethod) {
                getOptionsMethod = getActivityOptionsMethod;
            } else {
                getOptionsMethod = Activity.class.getDeclaredMethod("getActivityOptions");
                getOptionsMethod.setAccessible(true);
                getActivityOptionsMethod = getOptionsMethod;
            }
            if (getOptionsMethod != null) {
                // The activity's launch options are passed on unchanged to convertToTranslucent
                // together with the proxy.
                options = getOptionsMethod.invoke(activity);
            }
            Class[] classes = Activity.class.getDeclaredClasses();
            Class TranslucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    TranslucentConversionListenerClazz = clazz;
                }
            }
            WeakReference<PageTranslucentListener> listenerWeakReference =
                    new WeakReference<>(listener);
            InvocationHandler handler = new TranslucentInvocationHandler(listenerWeakReference);
            // Built on every call, even once the method is cached, because each call brings its
            // own listener.
            Object proxy = Proxy.newProxyInstance(Activity.class.getClassLoader(),
                    new Class<?>[] {TranslucentConversionListenerClazz},
                    handler);
            // With the cached method the lookup below is skipped. The proxy still routes callbacks
            // to this call's listener.
            if (convertToTranslucentWithOptionsMethod != null) {
                convertToTranslucentWithOptionsMethod.invoke(activity, proxy, options);
                return;
            }
            Method temp = Activity.class.getDeclaredMethod("convertToTranslucent",
                    TranslucentConversionListenerClazz, ActivityOptions.class);
            temp.setAccessible(true);
            convertToTranslucentWithOptionsMethod = temp;
            convertToTranslucentWithOptionsMethod.invoke(activity, proxy, options);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
