/*
 * Resolves IProvider implementations through ARouter. The route path comes from the class's
 * Service annotation and is cached in PROVIDER_PATHS. When routing yields nothing, the first
 * nested class declared inside the requested type is instantiated instead.
 */
package com.dalreren.perftest;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.yoli.component.app.service.Service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public class ProviderRegistry {
    public static Map<Class<? extends IProvider>, String> PROVIDER_PATHS = new ConcurrentHashMap<>();

    @NotNull
    public static <T extends IProvider> T getProvider(Class<T> cls) {
        String service = PROVIDER_PATHS.get(cls);
        // An empty or missing cache entry sends the lookup to the annotation, so the requested
        // class must carry Service whenever no path is cached.
        if (TextUtils.isEmpty(service)) {
            Service ser = cls.getAnnotation(Service.class);
            service = ser.path();
            PROVIDER_PATHS.put(cls, service);
        }
        T provider = navigate(service);
        if (provider == null) {
            Class[] classes = cls.getDeclaredClasses();
            if (classes.length > 0) {
                try {
                    // Uses the nested class's no-argument constructor; if that throws, the stack
                    // trace is printed and provider stays null.
                    provider = (T) classes[0].newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return provider;
    }

    /** The short form of {@link #getProvider} that Kotlin callers use. */
    @NotNull
    public static <T extends IProvider> T of(Class<T> cls) {
        return getProvider(cls);
    }


    @Nullable
    private static <T extends IProvider> T navigate(String path) {
        Object navigation = ARouter.getInstance().build(path).navigation();
        return (T) navigation;
    }

}
