/*
 * Adapts the AIDL single-package download-query callback to a non-null
 * ResponseCallback<MarketDownloadInfo>, logging the package name, the elapsed time and the result.
 * The constructor registers a disconnect listener, so a dropped connection before any reply yields
 * onResponse(-101, ..., null). Whichever comes first, the remote reply or that disconnect, wins
 * and unregisters the listener; later calls return immediately.
 */
package com.heytap.market.external.download.client.core.ipc.aidl.delegate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.market.external.download.api.AidlDownloadQueryCallback;
import com.heytap.market.external.download.api.MarketDownloadInfo;
import com.dalreren.perftest.ConnectionListener;
import com.dalreren.perftest.DownloadLog;
import com.dalreren.perftest.RemoteConnectionManager;
import com.dalreren.perftest.ResponseCallback;

public class DownloadQueryCallbackDelegate extends AidlDownloadQueryCallback.Stub {

    @NonNull
    private final ResponseCallback<MarketDownloadInfo> callback;

    private final long startTime;

    private volatile boolean responded = false;

    @NonNull
    private final String packageName;

    public DownloadQueryCallbackDelegate(@NonNull String packageName, @NonNull ResponseCallback<MarketDownloadInfo> callback) {
        this.packageName = packageName;
        this.callback = callback;
        this.startTime = System.currentTimeMillis();
        RemoteConnectionManager.getInstance().addConnectionListener(disconnectListener);
    }

    // Reports a failure if the remote side disconnects before it responded.
    private final ConnectionListener disconnectListener = new ConnectionListener() {

        @Override
        public void onDisconnected() {
            if (!responded) {
                // Unlike the batch query, no default info is built here, so the callback receives
                // null on disconnect.
                onResponse(-101, "remote disconnected", null);
            }
        }

        @Override
        public void onConnected() {

        }
    };

    @Override
    public void onResponse(int code, @Nullable String message, @Nullable MarketDownloadInfo info) {
        // The reply is claimed under the lock, but the callback runs outside it, so a slow
        // callback does not block a competing disconnect, which simply returns.
        synchronized (this) {
            if (responded) {
                return;
            }
            this.responded = true;
        }
        try {
            DownloadLog.log("query", "query single: cost: " + (System.currentTimeMillis() - startTime) + ", code: " + code + ", message: " + message + ", " + packageName + ": " + (info == null ? null : info.toString()));
            // Code and message are only logged. The callback gets just info, so a null info is the
            // only failure signal it sees.
            callback.onResponse(info);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            RemoteConnectionManager.getInstance().removeConnectionListener(disconnectListener);
        }
    }
}
