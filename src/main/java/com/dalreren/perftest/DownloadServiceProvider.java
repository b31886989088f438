/*
 * Obtains and caches a remote AidlDownloadManager. getService keeps the cached manager while its
 * binder is alive and otherwise reconnects under a shared lock. connectService calls a method on
 * the market download content provider, passing the static binderToken in a bundle, and unwraps
 * the returned IBinder. Each connected binder gets a DeathListener that only logs. Because
 * isDisconnected checks binder liveness, the next getService call after a death builds a new
 * connection.
 */
package com.dalreren.perftest;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.market.external.download.api.AidlDownloadManager;

public class DownloadServiceProvider {

    /**
     * One Binder is reused for every connect call and sent to the provider inside the bundle built
     * by BinderBundle.wrap.
     */
    private static final Binder binderToken = new Binder();
    private static final Object lock = new Object();

    @Nullable
    private static AidlDownloadManager connectService(@NonNull Context context) {
        ContentProviderClient providerClient = null;
        // Declared outside the try so the catch can log them; an exception thrown before they are
        // assigned logs them as null.
        Uri uri = null;
        String method = null;

        try {
            ContentResolver resolver = context.getContentResolver();
            uri = Uri.parse("content://com.heytap.market.external.download.provider");
            method = "getExternalDownloadService";
            // An unstable client means a crash of the provider process does not also kill this
            // one. A null result, when no provider serves the URI, falls through to the warning
            // below.
            providerClient = resolver.acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                Bundle response = providerClient.call(method, null, BinderBundle.wrap(binderToken));
                if (response != null) {
                    IBinder binder = BinderBundle.unwrap(response);
                    if (binder != null) {
                        AidlDownloadManager manager = AidlDownloadManager.Stub.asInterface(binder);
                        // If linkToDeath throws because the binder has already died, the catch
                        // logs it and null is returned instead of the manager.
                        binder.linkToDeath(new DeathListener(manager, uri, method), 0);
                        Logger8.info("provider", "create service: " + binder + " success!!! " + formatCall(uri, method));
                        return manager;
                    }
                }
            }

            Logger8.warn("provider", "create service failed, because service not exit!!! " + formatCall(uri, method));

        } catch (Throwable e) {
            e.printStackTrace();
            Logger8.error("provider", e, "create service failed, because exception!!! " + formatCall(uri, method));
        } finally {
            // ContentProviderClient.close exists from API 24; older releases only offer release.
            if (providerClient != null) {
                if (Build.VERSION.SDK_INT >= 24) {
                    providerClient.close();
                } else {
                    providerClient.release();
                }
            }

        }
        return null;
    }

    public static boolean isDisconnected(@Nullable AidlDownloadManager manager) {
        if (manager == null) {
            return true;
        } else {
            IBinder binder = manager.asBinder();
            return binder == null || !binder.isBinderAlive();
        }
    }

    @Nullable
    public static AidlDownloadManager getService(@NonNull Context context) {
        // The check is repeated inside the lock so threads that waited reuse a connection just
        // made instead of connecting again. A failed connect stores null, so the next call
        // retries.
        if (isDisconnected(manager)) {
            synchronized (lock) {
                if (isDisconnected(manager)) {
                    manager = connectService(context);
                }
            }
        }

        return manager;
    }

    private static AidlDownloadManager manager;

    private DownloadServiceProvider() {
    }

    public static Object getLock() {
        return lock;
    }

    /**
     * Exposes formatCall; for example, describe(null, null) returns "uri: null, method: null".
     */
    public static String describe(Uri uri, String method) {
        return formatCall(uri, method);
    }

    private static String formatCall(@Nullable Uri uri, @Nullable String method) {
        return "uri: " + uri + ", method: " + method;
    }

    public static class DeathListener implements IBinder.DeathRecipient {

        @NonNull
        public final AidlDownloadManager manager;

        @NonNull
        public final Uri uri;

        @NonNull
        public final String method;

        public DeathListener(@NonNull AidlDownloadManager manager, @NonNull Uri uri, @NonNull String method) {
            this.manager = manager;
            this.uri = uri;
            this.method = method;
        }

        @Override
        public void binderDied() {
            // The cached manager is not cleared here; it is replaced on the next getService call
            // once isDisconnected sees the dead binder.
            synchronized (getLock()) {
                Logger8.warn("provider", " service: " + this.manager + "" + describe(this.uri, this.method));
            }
        }
    }
}
