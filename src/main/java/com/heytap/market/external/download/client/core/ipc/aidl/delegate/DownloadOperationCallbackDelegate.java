/*
 * Adapts the AIDL download-operation callback for one package to a nullable
 * ResponseCallback<ResponseResult<Void>>, logging the elapsed time and the reply. Construction
 * registers a disconnect listener with RemoteConnectionManager. If the remote side drops before
 * replying, that listener feeds a -101 result through the same onResponse path, which reports at
 * most once and then unregisters the listener.
 */
package com.heytap.market.external.download.client.core.ipc.aidl.delegate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.market.external.download.api.AidlDownloadOprationCallback;
import com.dalreren.perftest.ConnectionListener;
import com.dalreren.perftest.DownloadLog;
import com.dalreren.perftest.RemoteConnectionManager;
import com.dalreren.perftest.ResponseCallback;
import com.dalreren.perftest.ResponseResult;

public class DownloadOperationCallbackDelegate extends AidlDownloadOprationCallback.Stub {

    @Nullable
    private final ResponseCallback<ResponseResult<Void>> callback;

    private final long startTime;

    private volatile boolean responded = false;

    @NonNull
    private final String packageName;
    public DownloadOperationCallbackDelegate(@NonNull String packageName, @Nullable ResponseCallback<ResponseResult<Void>> callback) {
        this.packageName = packageName;
        this.callback = callback;
        // The start time is taken at construction, so the logged cost covers the whole wait for
        // the remote reply.
        this.startTime = System.currentTimeMillis();
        RemoteConnectionManager.getInstance().addConnectionListener(disconnectListener);
    }

    // Reports a failure if the remote side disconnects before it responded.
    private final ConnectionListener disconnectListener = new ConnectionListener() {

        @Override
        public void onDisconnected() {
            if (!responded) {
                onResponse(-101, "remote disconnected");
            }
        }

        @Override
        public void onConnected() {

        }
    };

    @Override
    public void onResponse(int code, String message) {
        // Only the check-and-set of responded is locked. The reply is claimed before the callback
        // runs, and the callback itself runs outside the monitor. A second reply or a late
        // disconnect returns here without logging.
        synchronized (this) {
            if (responded) {
                return;
            }
            responded = true;
        }
        try {
            DownloadLog.log("operator", "pkgName: " + packageName + ", cost: " + (System.currentTimeMillis() - startTime) + ", code: " + code + ", message: " + message);
            if (callback != null) {
                callback.onResponse(new ResponseResult<>(code, message));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // A duplicate call returns before this try, so only the first call removes the
            // listener.
            RemoteConnectionManager.getInstance().removeConnectionListener(this.disconnectListener);
        }
    }
}
