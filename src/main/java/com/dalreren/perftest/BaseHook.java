package com.dalreren.perftest;

import android.content.Context;
import android.os.IBinder;

/**
 * A system service hook: install caches the original service (originalService), wraps its binder
 * (binderProxy) and builds the proxy (hookedService); bindSingleton writes a service object where
 * the framework keeps it. A call on the thread named in hookThreadName is rerouted once through
 * binderProxy, after prepareCall has put the original service back.
 */
public abstract class BaseHook<T> {
    /** The Context service name of the hooked service. */
    protected String serviceName;
    /** The service as the framework held it before the hook. */
    protected Object originalService;
    /** The original service's binder, wrapped. */
    protected IBinder binderProxy;
    /** The proxy that stands for the service. */
    protected T hookedService;
    /** Name of the thread whose next call is rerouted. */
    protected final ThreadLocal<String> hookThreadName = new ThreadLocal<>();

    public abstract void install(Context context);

    /** Writes [instance] where the framework keeps the service. */
    public abstract void bindSingleton(Context context, Object instance);

    /** Puts [service] back in the framework's place before a rerouted call. */
    protected void prepareCall(Context context, Object service) {
        bindSingleton(context, service);
    }
}
