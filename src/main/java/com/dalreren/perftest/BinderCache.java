/*
 * Keeps a lazily created, process-wide map from component name to IBinder. register stores a
 * binder and links a death recipient, so the entry is removed when the remote side dies. get
 * returns the cached binder, or null when none is held. Every map access is synchronized on the
 * single instance.
 */
package com.dalreren.perftest;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class BinderCache {

    private static final String TAG = "Epona->BinderCache";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BinderCache instance;

    private final Map<String, IBinder> binders = new HashMap<>();

    public static BinderCache getInstance() {
        if (instance == null) {
            synchronized (BinderCache.class) {
                if (instance == null) {
                    instance = new BinderCache();
                }
            }
        }
        return instance;
    }

    private synchronized void unregister(String component) {
        binders.remove(component);
        Logger4.d(TAG, "unregister cached binder： " + component);
    }

    public synchronized void register(String component, IBinder binder) {
        binders.put(component, binder);
        try {
            binder.linkToDeath(() -> unregister(component), 0);
        } catch (RemoteException e) {
            Logger4.error(TAG, e.toString());
        }
    }

    public synchronized IBinder get(String component) {
        return binders.get(component);
    }
}
