/*
 * Adapts the AIDL batch download-query callback to a non-null ResponseCallback that receives a map
 * from package name to MarketDownloadInfo. A disconnect listener registered in the constructor
 * answers with code -101 and a default map built from the requested package names when the remote
 * side drops first. onResponse claims the single reply under a lock, logs it, and substitutes the
 * default map when the remote map is null. The finally block unregisters the listener on every
 * call.
 */
package com.heytap.market.external.download.client.core.ipc.aidl.delegate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.market.external.download.api.AidlDownloadQueryBatchCallback;
import com.heytap.market.external.download.api.MarketDownloadInfo;
import com.dalreren.perftest.ConnectionListener;
import com.dalreren.perftest.DownloadInfoUtils;
import com.dalreren.perftest.DownloadLog;
import com.dalreren.perftest.RemoteConnectionManager;
import com.dalreren.perftest.ResponseCallback;

import java.util.List;
import java.util.Map;

public class DownloadQueryBatchCallbackDelegate extends AidlDownloadQueryBatchCallback.Stub {

    /**
     * Used only to build default results; it may be null and is passed as is to
     * DownloadInfoUtils.createDefaultInfoMap.
     */
    @Nullable
    private final List<String> packageNames;

    @NonNull
    private final ResponseCallback<Map<String, MarketDownloadInfo>> callback;

    private final long startTime;

    private volatile boolean responded = false;

    public DownloadQueryBatchCallbackDelegate(@Nullable List<String> packageNames, @NonNull ResponseCallback<Map<String, MarketDownloadInfo>> callback) {
        this.packageNames = packageNames;
        this.callback = callback;
        this.startTime = System.currentTimeMillis();
        RemoteConnectionManager.getInstance().addConnectionListener(disconnectListener);
    }

    // Reports a failure if the remote side disconnects before it responded.
    private final ConnectionListener disconnectListener = new ConnectionListener() {

        @Override
        public void onDisconnected() {
            if (!responded) {
                onResponse(-101, "remote disconnected", DownloadInfoUtils.createDefaultInfoMap(packageNames));
            }
        }

        @Override
        public void onConnected() {

        }
    };

    @Override
    public void onResponse(int code, String message, Map<String, MarketDownloadInfo> infos) {
        try {
            // The early return sits inside the try, so the finally block still unregisters the
            // listener on a duplicate call.
            synchronized (this) {
                if (responded) {
                    return;
                }
                responded = true;
            }
            DownloadLog.log("query", "query batch: cost: " + (System.currentTimeMillis() - startTime) + ", code: " + code + ", message: " + message + ", " + (infos == null ? null : infos.toString()));
            if (infos == null) {
                // A null remote map is replaced by a default map built the same way as on the
                // disconnect path, so the callback gets the same shape of result from both failure
                // cases.
                infos = DownloadInfoUtils.createDefaultInfoMap(packageNames);
            }
            callback.onResponse(infos);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            RemoteConnectionManager.getInstance().removeConnectionListener(disconnectListener);
        }
    }
}
