// Stand-in for the TapHttp SDK's service center (com.heytap.nearx.taphttp.core.HeyCenter), which no
// registry serves: the hub an HTTP client's extension registers its parts on. It holds the app
// context and logger, the per-center components (HTTP DNS, device info, statistics, retry logic...),
// the process-wide services (URL parser, request handler, app info), the request and response header
// handlers, the DNS lookup interceptors, the network event listeners, the default user agent and a
// shared IO thread pool. The served okhttp 3.12 does the HTTP work; nothing here opens a connection.
package com.heytap.nearx.taphttp.core;

import android.content.Context;

import com.heytap.common.Event;
import com.heytap.common.Logger;
import com.heytap.common.iinterface.ICall;
import com.heytap.common.iinterface.INetworkEvent;
import com.heytap.common.iinterface.IReqHeaderChain;
import com.heytap.common.iinterface.IRspHeaderChain;
import com.heytap.common.bean.DnsRequest;
import com.heytap.common.bean.DnsResponse;
import com.heytap.common.interceptor.DnsChain;
import com.heytap.common.interceptor.IDnsInterceptor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class HeyCenter {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();
    private static volatile ExecutorService ioPool;

    private final Context context;
    private final Logger logger;
    private final Map<Class<?>, Object> components = new ConcurrentHashMap<>();
    private final List<IReqHeaderChain> requestHeaderHandles = new CopyOnWriteArrayList<>();
    private final List<IRspHeaderChain> responseHeaderInterceptors = new CopyOnWriteArrayList<>();
    private final List<IDnsInterceptor> lookupInterceptors = new CopyOnWriteArrayList<>();
    private final List<INetworkEvent> eventListeners = new CopyOnWriteArrayList<>();
    private volatile String defaultUserAgent = "";

    public HeyCenter(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
    }

    public Context getContext() {
        return context;
    }

    public Logger getLogger() {
        return logger;
    }

    /** Registers a process-wide service; a later one of the same type replaces the earlier. */
    public static <T> void addService(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    /** The process-wide service of this type, or null when none was added. */
    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }

    /** The shared pool the network parts run their background work on, made on first use. */
    public static ExecutorService getIOExcPool() {
        if (ioPool == null) {
            synchronized (HeyCenter.class) {
                if (ioPool == null) {
                    final AtomicInteger count = new AtomicInteger();
                    ioPool = Executors.newCachedThreadPool(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "heycenter-io-" + count.incrementAndGet());
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }
        return ioPool;
    }

    /** Registers this center's component of a type; a later one replaces the earlier. */
    public <T> void regComponent(Class<T> type, T component) {
        components.put(type, component);
    }

    /** This center's component of a type, or null when none was registered. */
    public <T> T getComponent(Class<T> type) {
        return type.cast(components.get(type));
    }

    public void addRequestHeaderHandle(IReqHeaderChain handle) {
        requestHeaderHandles.add(handle);
    }

    public void addResponseHeaderInterceptors(IRspHeaderChain interceptor) {
        responseHeaderInterceptors.add(interceptor);
    }

    /** The headers every request handle adds for a url, later handles winning on the same name. */
    public Map<String, String> requestHeaders(String url) {
        Map<String, String> headers = new java.util.LinkedHashMap<>();
        for (IReqHeaderChain handle : requestHeaderHandles) {
            Map<String, String> added = handle.addRequestHeader(url);
            if (added != null) {
                headers.putAll(added);
            }
        }
        return headers;
    }

    /** Hands a response's headers (read through the getter) to every response interceptor. */
    public void handleResponseHeader(String url, kotlin.jvm.functions.Function1<String, String> headerGetter) {
        for (IRspHeaderChain interceptor : responseHeaderInterceptors) {
            interceptor.handleResponseHeader(url, headerGetter);
        }
    }

    public void addLookupInterceptors(IDnsInterceptor interceptor) {
        lookupInterceptors.add(interceptor);
    }

    /** Looks a host up through the lookup interceptors, the system resolver answering last. */
    public DnsResponse lookup(DnsRequest request) {
        return new DnsChain(new java.util.ArrayList<>(lookupInterceptors), 0, request).proceed(request);
    }

    public void registerEvent(INetworkEvent listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    /** Tells every registered listener of a network event of a call. */
    public void dispatchEvent(Event event, ICall call, Object... obj) {
        for (INetworkEvent listener : eventListeners) {
            listener.onEvent(event, call, obj);
        }
    }

    /** The event listener a call's statistics listener tells: it hands each event to every registered one. */
    public INetworkEvent dispatcher() {
        return this::dispatchEvent;
    }

    public String getDefaultUserAgent() {
        return defaultUserAgent;
    }

    public void setDefaultUserAgent(String userAgent) {
        this.defaultUserAgent = userAgent == null ? "" : userAgent;
    }
}
