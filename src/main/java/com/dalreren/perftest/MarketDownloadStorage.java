/*
 * Keeps download records keyed by package name in a SQLite-backed key-value store and reports the
 * initial load and each change to a StorageListener. Every read and write goes through whenReady:
 * until the store is open, or while earlier queued work is pending, callbacks run in order on a
 * single-thread executor after openDatabase; otherwise they run directly on the caller's thread.
 * ownedKeys marks the packages this instance owns, including every persisted key after load; it
 * decides whether writes are persisted or only cached and filters owner queries. A package
 * broadcast receiver and a remote-disconnect listener send changes back through updateInfo.
 */
package com.dalreren.perftest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.heytap.market.external.download.api.MarketDownloadInfo;
import com.heytap.market.external.download.api.MarketDownloadStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

public class MarketDownloadStorage {

    public interface StorageReadyCallback {
        void onStorageReady(@NonNull StatStore<String, MarketDownloadInfo> db);
    }

    public interface StorageListener {
        void onLoaded(@NonNull Map<String, MarketDownloadInfo> infos);
        void onChange(@NonNull String pkgName, @Nullable MarketDownloadInfo info, boolean owner);
    }

    /**
     * Inner class so that it can call the enclosing storage's getInfo and updateInfo.
     */
    public class PackageChangeReceiver extends BroadcastReceiver {

        /**
         * Equal versions mark the record INSTALLED and persist it; a stored version below the
         * installed one removes the record; a stored version above it changes nothing. For
         * example, stored 100 with 120 installed removes it.
         */
        private void onAppAdded(Context context, String pkg, MarketDownloadInfo info) {
            if (info == null) return;
            long localVersionCode = PackageUtils.getInstalledVersionCode(context, pkg);
            if (info.getVersionCode() == localVersionCode) {
                MarketDownloadStatus status = MarketDownloadStatus.INSTALLED;
                info.setDownloadStatus(status);
                Logger8.log(TAG_STORAGE, "onAppAdded: " + pkg
                        + ", set downloadStatus " + status
                        + ", because localVersionCode: " + localVersionCode
                        + ", downloadVersionCode: "+ info.getVersionCode());
                updateInfo(pkg, info);
            } else if (info.getVersionCode() < localVersionCode) {
                Logger8.log(TAG_STORAGE, "onAppAdded: " + pkg
                        + ", remove because localVersionCode: " + localVersionCode
                        + ", downloadVersionCode: "+ info.getVersionCode());
                // remove
                updateInfo(pkg, null);
            }
        }

        /**
         * Only records whose last status is INSTALLED or UPDATE are dropped; records in any other
         * state are kept after uninstall.
         */
        private void onAppRemoved(String pkg, MarketDownloadInfo info) {
            if (info != null) {
                MarketDownloadStatus downloadStatus = info.getDownloadStatus();
                if (MarketDownloadStatus.INSTALLED.equals(downloadStatus)
                        || MarketDownloadStatus.UPDATE.equals(downloadStatus)) {
                    Logger8.log(TAG_STORAGE, "onAppRemoved: " + pkg
                            + ", remove because last downloadStatus is " + downloadStatus);
                    updateInfo(pkg, null);
                }
            }
        }

        private void dispatchReceive(Context context, Intent intent) {
            handleIntent(context, intent);
        }

        public final void handleIntent(Context context, Intent intent) {
            if (context == null || intent == null || intent.getData() == null) {
                return;
            }
            String action = intent.getAction();
            String pkgName = intent.getData().getSchemeSpecificPart();
            if (TextUtils.isEmpty(pkgName)) {
                return;
            }
            // EXTRA_DATA_REMOVED defaults to true, so a removal without that extra counts as a
            // full removal; a removal during a replace with data kept is skipped and left to the
            // added or replaced branch.
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            boolean dataRemoved = intent.getBooleanExtra(Intent.EXTRA_DATA_REMOVED, true);
            if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && (!replacing || dataRemoved)) {
                onPackageRemoved(pkgName);
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                onPackageAdded(context, pkgName);
            }
        }

        public final void onPackageAdded(@NonNull final Context context, @NonNull final String pkg) {
            // Queries with owner false so records this instance does not own are updated too.
            getInfo(pkg, info -> onAppAdded(context, pkg, info), false);
        }

        public final void onPackageRemoved(@NonNull final String pkg) {
            getInfo(pkg, info -> onAppRemoved(pkg, info), false);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Broadcast handling, including the store lookup, is moved off the main thread.
            ThreadUtils2.runOffMain(() -> dispatchReceive(context, intent));
        }
    }

    // key: Intent#getData.getSchemeSpecificPart
    @NonNull
    private final Set<String> ownedKeys = new ConcurrentSkipListSet<>();

    private static final String TAG_STORAGE = "storage";
    @NonNull
    private final Context context;
    @NonNull
    private final StorageListener listener;

    /**
     * Created once under lock in openDatabase; whenReady reads it to choose between direct and
     * queued delivery.
     */
    @Nullable
    private StatStore<String, MarketDownloadInfo> database;
    /**
     * One thread, so queued callbacks run one at a time in submission order.
     */
    private final ThreadPoolExecutor executor = ThreadUtils2.newSingleThreadExecutor("client_download_storage", true);

    private final Object lock = new Object();

    /**
     * Callbacks handed to the executor by whenReady that have not finished yet.
     */
    private final AtomicInteger pendingCallbacks = new AtomicInteger();

    public MarketDownloadStorage(@NonNull Context context, @NonNull StorageListener listener) {
        this.context = PackageUtils.getAppContext(context);
        this.listener = listener;
        // Receiver registration is the first task on the executor, so it runs before any queued
        // store callback.
        registerReceiverAsync(this.context);
        registerRemoteListener();
    }

    private void registerPackageReceiver(Context context) {
        long start = System.currentTimeMillis();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        context.registerReceiver(new PackageChangeReceiver(), intentFilter);
        Logger8.log(TAG_STORAGE, "registerPackageReceiver: cost " + (System.currentTimeMillis() - start));
    }

    /**
     * A null or UNINITIALIZED info removes an existing record and drops its ownership. For an
     * owned key, STARTED goes only to the memory cache and every other status is persisted; for a
     * non-owned key the info is always cached only. The listener is told in every case.
     */
    private void writeEntry(String pkgName, MarketDownloadInfo info, StatStore<String, MarketDownloadInfo> db) {
        MarketDownloadInfo downloadInfo = db.get(pkgName);
        boolean isInitiator = ownedKeys.contains(pkgName);
        if (info != null && info.getDownloadStatus() != MarketDownloadStatus.UNINITIALIZED) {
            if (isInitiator) {
                if (info.getDownloadStatus() == MarketDownloadStatus.STARTED) {
                    db.getMemoryCache().put(pkgName, info);
                } else {
                    db.updateEntry(pkgName, info);
                }
            } else {
                db.getMemoryCache().put(pkgName, info);
            }
        } else {
            if (downloadInfo != null) {
                db.remove(pkgName);
                ownedKeys.remove(pkgName);
            }
        }
        if (info != null) {
            // The ownership flag is written onto the info object before the listener sees it.
            info.setOwner(isInitiator);
        }
        listener.onChange(pkgName, info, isInitiator);
    }

    public void setInfo(@NonNull String pkg, @Nullable MarketDownloadInfo info) {
        updateInfo(pkg, info);
    }

    /**
     * A null or empty list means every entry in the store. With owner true, keys this instance
     * does not own stay in the map with null values rather than being left out.
     */
    private void queryInfos(List<String> pkgs, boolean owner, ResponseCallback<Map<String, MarketDownloadInfo>> callback, StatStore<String, MarketDownloadInfo> db) {
        Map<String, MarketDownloadInfo> infos = new HashMap<>();
        if (pkgs != null && !pkgs.isEmpty()) {
            for (String pkg : pkgs) {
                if (owner) {
                    infos.put(pkg, ownedKeys.contains(pkg) ? db.get(pkg) : null);
                } else {
                    infos.put(pkg, db.get(pkg));
                }
            }
        } else {
            Map<String, MarketDownloadInfo> all = db.getAll();
            for (String pkg : all.keySet()) {
                if (owner) {
                    infos.put(pkg, ownedKeys.contains(pkg) ? all.get(pkg) : null);
                } else {
                    infos.put(pkg, all.get(pkg));
                }
            }
        }
        callback.onResponse(infos);
    }

    private void queryInfo(boolean owner, ResponseCallback<MarketDownloadInfo> callback, String pkg, StatStore<String, MarketDownloadInfo> db) {
        if (owner) {
            callback.onResponse(ownedKeys.contains(pkg) ? db.get(pkg) : null);
        } else {
            callback.onResponse(db.get(pkg));
        }
    }

    @WorkerThread
    private StatStore<String, MarketDownloadInfo> openDatabase() {
        // The lock makes sure only one store is created even if several callers reach this method.
        synchronized (lock) {
            if (database == null) {
                StatStore<String, MarketDownloadInfo> db = new SqliteKeyValueStore<>(
                        context,
                        "market_external_download.db",
                        "market_external_download", new ValueConverter2<MarketDownloadInfo>() {
                    @Override
                    @Nullable
                    public String encode(@NonNull MarketDownloadInfo value) {
                        return ParcelStringCodec.encode(value, ParcelStringCodec.DEFAULT_FORMAT);
                    }

                    @Override
                    @Nullable
                    public MarketDownloadInfo decode(@NonNull String value) {
                        return (MarketDownloadInfo) ParcelStringCodec.decode(value, ParcelStringCodec.DEFAULT_FORMAT);
                    }
                });
                // Every key already persisted is treated as owned after a reload.
                ownedKeys.addAll(db.getAll().keySet());
                Map<String, MarketDownloadInfo> all = db.getAll();
                Logger8.log(TAG_STORAGE, "download db init: count: " + all.size()
                        + ", map: " + Logger8.toLogString(all.values()));
                database = db;
                // onLoaded runs once, inside the lock, when the store is first opened.
                listener.onLoaded(all);
            }
            return database;
        }
    }

    /**
     * Before the store exists, or while earlier queued callbacks are still pending, the callback
     * runs later on the executor. Otherwise it runs synchronously on the caller's thread.
     */
    private void whenReady(@NonNull StorageReadyCallback callback) {
        if (database == null || pendingCallbacks.get() > 0) {
            // Counted before submission so that a concurrent caller sees pending work and queues
            // behind it instead of running ahead.
            pendingCallbacks.incrementAndGet();
            executor.execute(() -> {
                try {
                    deliverDatabase(callback);
                } finally {
                    // Decremented even if the callback throws, so direct delivery can resume
                    // afterwards.
                    pendingCallbacks.decrementAndGet();
                }
            });
        } else {
            callback.onStorageReady(database);
        }
    }

    private void registerRemoteListener() {
        EventBus2.getInstance().register(new RemoteConnectionListener() {
            @Override
            public void onRemoteConnected() {
            }

            @Override
            public void onRemoteDisconnected() {
                // Goes through whenReady, so it waits for the store like any other access.
                dispatchReady(MarketDownloadStorage.this, db -> handleDisconnected(db));
            }

            // Marks every download still preparing or running as failed.
            private void handleDisconnected(StatStore<String, MarketDownloadInfo> db) {
                // Records are changed in place and collected first, then each goes through
                // updateInfo, which applies the writeEntry rules and notifies the listener.
                List<MarketDownloadInfo> disconnected = new ArrayList<>();
                for (Map.Entry<String, MarketDownloadInfo> entry : db.getAll().entrySet()) {
                    MarketDownloadInfo downloadInfo = entry.getValue();
                    MarketDownloadStatus status = downloadInfo.getDownloadStatus();
                    if (MarketDownloadStatus.PREPARE != status && MarketDownloadStatus.STARTED != status) {
                        continue;
                    }
                    downloadInfo.setDownloadStatus(MarketDownloadStatus.FAILED);
                    downloadInfo.setFailedCode(-11000);
                    Logger8.log("remote", "onRemoteDisconnected: " + downloadInfo);
                    disconnected.add(downloadInfo);
                }
                for (MarketDownloadInfo downloadInfo : disconnected) {
                    updateInfo(downloadInfo.getPkgName(), downloadInfo);
                }
            }
        });
    }

    private void deliverDatabase(StorageReadyCallback callback) {
        StatStore<String, MarketDownloadInfo> db = openDatabase();
        callback.onStorageReady(db);
    }

    public static void dispatchReady(MarketDownloadStorage storage, StorageReadyCallback callback) {
        storage.whenReady(callback);
    }

    private void registerReceiverAsync(Context context) {
        executor.execute(() -> registerPackageReceiver(context));
    }

    /**
     * Writes persist only for owned keys, so a package must be marked before its updates if they
     * are to be stored rather than only cached.
     */
    public void markOwned(@NonNull String pkg) {
        ownedKeys.add(pkg);
    }

    /**
     * A null info removes the record if one exists.
     */
    public void updateInfo(@NonNull String pkg, @Nullable MarketDownloadInfo info) {
        whenReady(db -> writeEntry(pkg, info, db));
    }

    public void getInfo(
            @NonNull String pkg,
            @NonNull ResponseCallback<MarketDownloadInfo> callback,
            boolean owner) {
        // With owner true, a package this instance does not own is reported as null.
        whenReady(db -> queryInfo(owner, callback, pkg, db));
    }

    public void getInfos(
            @Nullable List<String> pkgs,
            @NonNull ResponseCallback<Map<String, MarketDownloadInfo>> callback,
            boolean owner) {
        whenReady(db -> queryInfos(pkgs, owner, callback, db));
    }

}
