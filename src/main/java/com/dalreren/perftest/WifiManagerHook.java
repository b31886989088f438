/*
 * Replaces the service field inside the app's WifiManager with a dynamic IWifiManager proxy.
 * install reads the original service, wraps its binder in a ProxyBinder and builds the proxy
 * around invokeProxy. Calls go straight to the original service unless the current thread's name
 * matches hookThreadName. bindSingleton writes a given object back into that field and relies on
 * the wifiManager that install sets, so install must run first.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class WifiManagerHook extends BaseHook<IWifiManager> {
    private WifiManager wifiManager;

    public WifiManagerHook() {
        this.serviceName = Context.WIFI_SERVICE;
    }

    // On the marked thread the original service is restored and the call goes through the hooked binder.
    private Object invokeProxy(Context context, Object proxy, Method method, Object[] args) throws Throwable {
        // hookThreadName is removed after a match, so only the first call on the marked thread
        // takes the binder path; later calls use the original service.
        if (TextUtils.equals(this.hookThreadName.get(), Thread.currentThread().getName())) {
            this.prepareCall(context, this.originalService);
            hookThreadName.remove();
            // The call runs on an interface built over the ProxyBinder rather than on the original
            // object.
            return method.invoke(IWifiManager.Stub.asInterface(this.binderProxy), args);
        } else {
            return method.invoke(this.originalService, args);
        }
    }

    @Override
    public void install(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The service field is read through the mirror reflection helper, not a public API.
        this.originalService = mirror.android.net.wifi.WifiManager.mService.get(wifiManager);
        IWifiManager iWifiManager = (IWifiManager) this.originalService;

        this.binderProxy = new ProxyBinder(iWifiManager.asBinder());
        // The proxy uses the context class loader of the thread that calls install.
        this.hookedService = (IWifiManager) Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[]{IWifiManager.class},
                (proxy, method, args) -> invokeProxy(context, proxy, method, args));
    }

    @Override
    public void bindSingleton(Context context, Object oldObj) {
        mirror.android.net.wifi.WifiManager.mService.set(wifiManager, (IWifiManager) oldObj);
    }
}
