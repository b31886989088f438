/*
 * Tracks connectivity changes for weakly held listeners and keeps one system receiver registered
 * only while the list is non-empty. addListener, removeListener and each notification hand the
 * register or unregister decision to updateReceiverRegistration, which runs on the IO pool under a
 * lock. Listeners that have been garbage collected are pruned when a change is delivered.
 */
package com.ixtavio.ca.core.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkObserver2 {
    /**
     * WeakReferences let listeners be collected without a call to removeListener. The
     * copy-on-write list allows iteration while another thread adds or removes entries.
     */
    private final CopyOnWriteArrayList<WeakReference<NetworkChangedListener>> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean receiverRegistered = new AtomicBoolean(false);
    private final Object lock = new Object();
    private final Context context;
    private final IntentFilter connectivityIntentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    /**
     * Set just before each registration so the first broadcast afterwards is skipped; Android
     * delivers a sticky broadcast such as connectivity change right away on registration.
     */
    private volatile boolean ignoreNextChange;
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ignoreNextChange) {
                ignoreNextChange = false;
                return;
            }
            notifyNetworkChanged();
        }
    };

    public void removeListener(NetworkChangedListener listener) {
        LogTool.d("NetworkObserver", "removeListener: " + listener);
        if (listener == null) {
            return;
        }
        WeakReference<NetworkChangedListener> removed = null;
        // Matches by identity on the referent. If the same listener was added twice, only the
        // first entry is removed.
        for (WeakReference<NetworkChangedListener> l : listeners) {
            if (l.get() == listener) {
                removed = l;
                break;
            }
        }
        if (removed != null) {
            listeners.remove(removed);
        }
        updateReceiverRegistration();
    }

    private void updateReceiverRegistration() {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                // The lock and compareAndSet keep register and unregister paired, so concurrent
                // updates never register the receiver twice or unregister one that is not
                // registered.
                synchronized (lock) {
                    int size = listeners.size();
                    LogTool.d("NetworkObserver", "checkReceiver: size = " + size);
                    if (size == 0) {
                        if (receiverRegistered.compareAndSet(true, false)) {
                            context.unregisterReceiver(connectivityReceiver);
                            LogTool.d("NetworkObserver", "checkReceiver: unregisterReceiver");
                        }
                    } else {
                        if (receiverRegistered.compareAndSet(false, true)) {
                            ignoreNextChange = true;
                            context.registerReceiver(connectivityReceiver, connectivityIntentFilter);
                            LogTool.d("NetworkObserver", "checkReceiver: registerReceiver");
                        }
                    }
                }
            }
        });
    }

    public void addListener(NetworkChangedListener listener) {
        LogTool.d("NetworkObserver", "addListener: " + listener);
        if (listener == null) {
            return;
        }
        listeners.add(new WeakReference<>(listener));
        updateReceiverRegistration();
    }

    public interface NetworkChangedListener {
        /**
         * 网络状态变化
         */
        void onNetworkChanged();
    }

    public NetworkObserver2(Context context) {
        // The application context is kept so the receiver is not tied to the lifetime of the
        // caller's context.
        this.context = context.getApplicationContext();
    }

    private void notifyNetworkChanged() {
        LogTool.d("NetworkObserver", "pushOnNetworkChanged: ");
        // Dead references are collected during the loop and removed after it. The receiver is then
        // re-checked, which unregisters it once every listener is gone.
        List<WeakReference<NetworkChangedListener>> removed = new ArrayList<>();
        for (WeakReference<NetworkChangedListener> l : listeners) {
            NetworkChangedListener listener = l.get();
            if (listener != null) {
                listener.onNetworkChanged();
            } else {
                removed.add(l);
            }
        }
        listeners.removeAll(removed);
        updateReceiverRegistration();
    }
}
