/*
 * Caches the latest MarketDownloadInfo per package name and fans each update out to the listeners
 * registered for that package. Subclasses implement onKeyWatched and onKeyUnwatched. These fire
 * when a package gains its first listener or loses its last one, and onKeyWatched fires again for
 * each watched package when RemoteConnectionManager reports a connection. Callbacks for an update
 * run outside the lock, on a snapshot of the listener list.
 */
package com.dalreren.perftest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.market.external.download.api.MarketDownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DownloadInfoRegistry {

    @NonNull
    private final Map<String, MarketDownloadInfo> downloadInfoMap = new ConcurrentHashMap<>();

    @NonNull
    private final Object lock = new Object();

    /**
     * A plain HashMap, so every access holds lock. A key is present only while its list is
     * non-empty.
     */
    @NonNull
    private final Map<String, List<BiCallback<String, MarketDownloadInfo>>> listenerMap = new HashMap<>();

    public DownloadInfoRegistry() {
        RemoteConnectionManager.getInstance().addConnectionListener(new ConnectionListener() {
            @Override
            public void onConnected() {
                // Watch again every key that still has listeners.
                synchronized (lock) {
                    Iterator it = listenerMap.keySet().iterator();
                    while (it.hasNext()) {
                        onKeyWatched((String) it.next());
                    }
                }
            }

            @Override
            public void onDisconnected() {
            }
        });
    }

    public abstract void onKeyUnwatched(@NonNull String packageName);

    public abstract void onKeyWatched(@NonNull String packageName);

    public void updateDownloadInfo(@NonNull String packageName, @Nullable MarketDownloadInfo info) {
        // The snapshot is taken under the lock so callbacks run after it is released. Callbacks
        // may then add or remove listeners without changing the list being iterated.
        List arrayList = new ArrayList();
        synchronized (this.lock) {
            if (info == null) {
                this.downloadInfoMap.remove(packageName);
            } else {
                this.downloadInfoMap.put(packageName, info);
            }
            List<BiCallback<String, MarketDownloadInfo>> list = this.listenerMap.get(packageName);
            if (list != null && !list.isEmpty()) {
                arrayList = new ArrayList(list);
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((BiCallback) it.next()).onResult(packageName, info);
        }
    }

    public void addListener(String packageName, @NonNull BiCallback<String, MarketDownloadInfo> listener) {
        synchronized (this.lock) {
            List<BiCallback<String, MarketDownloadInfo>> list = this.listenerMap.get(packageName);
            boolean created = false;
            if (list == null) {
                list = new ArrayList<>();
                this.listenerMap.put(packageName, list);
                created = true;
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
            // onKeyWatched runs while lock is held, and only for a package's first listener.
            // Adding the same listener a second time changes nothing.
            if (created) {
                onKeyWatched(packageName);
            }
        }
    }

    public void removeListener(String packageName, @NonNull BiCallback<String, MarketDownloadInfo> listener) {
        synchronized (this.lock) {
            List<BiCallback<String, MarketDownloadInfo>> list = this.listenerMap.get(packageName);
            if (list != null && !list.isEmpty()) {
                list.remove(listener);
                // Fires only when the last listener leaves, mirroring addListener. Removing an
                // unregistered listener leaves the package watched.
                if (list.isEmpty()) {
                    this.listenerMap.remove(packageName);
                    onKeyUnwatched(packageName);
                }
            }
        }
    }
}
