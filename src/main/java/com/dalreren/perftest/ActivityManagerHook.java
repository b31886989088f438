package com.dalreren.perftest;

import android.app.ActivityManager;
import android.app.IActivityManager;
import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import mirror.android.util.Singleton;

/**
 * Wraps IActivityManager so that calls made on a marked thread go through the proxied binder, and
 * all other calls go to the cached service.
 */
public class ActivityManagerHook extends BaseHook<IActivityManager> {

    private Object singletonInstance;

    public ActivityManagerHook() {
        serviceName = Context.ACTIVITY_SERVICE;
    }

    @Override
    public void install(Context context) {
        // 缓存原始服务：ActivityManager.getService()
        originalService = ActivityManager.getService();
        IBinder binder = ((IActivityManager) originalService).asBinder();
        binderProxy = new ProxyBinder(binder);
        // 目的是为了后面给mInstance赋值
        singletonInstance = mirror.android.app.ActivityManager.IActivityManagerSingleton.get(null);
        hookedService = (IActivityManager) Proxy.newProxyInstance(
                Thread.currentThread().getContextClassLoader(),
                new Class<?>[]{IActivityManager.class},
                (proxy, method, args) -> invokeHooked(context, proxy, method, args));
    }

    /**
     * 通用绑定方法，给系统Singleton赋值
     */
    @Override
    public void bindSingleton(Context context, Object instance) {
        Singleton.mInstance.set(singletonInstance, instance);
    }

    private Object invokeHooked(Context context, Object proxy, Method method, Object[] args) throws Throwable {
        // The thread-name marker is one-shot: it is cleared on the first matching call, so only
        // that call is rerouted.
        if (TextUtils.equals(hookThreadName.get(), Thread.currentThread().getName())) {
            prepareCall(context, originalService);
            // 去除hook的线程名
            hookThreadName.remove();
            return method.invoke(IActivityManager.Stub.asInterface(binderProxy), args);
        }
        return method.invoke(originalService, args);
    }
}
