/*
 * Wraps an optional ResponseCallback as the AIDL CTA-check callback stub and turns the remote
 * reply into a ResponseResult<Integer>. The constructor registers a listener with
 * RemoteConnectionManager, so a disconnect before any reply produces a -101 response. onResponse
 * delivers at most once and then unregisters that listener.
 */
package com.heytap.market.external.download.client.core.ipc.aidl.delegate;

import androidx.annotation.Nullable;

import com.heytap.market.external.download.api.AidlCheckCtaCallback;
import com.dalreren.perftest.ConnectionListener;
import com.dalreren.perftest.DownloadLog;
import com.dalreren.perftest.RemoteConnectionManager;
import com.dalreren.perftest.ResponseCallback;
import com.dalreren.perftest.ResponseResult;

public class CheckCtaCallbackDelegate extends AidlCheckCtaCallback.Stub {

    @Nullable
    private final ResponseCallback<ResponseResult<Integer>> callback;

    private final long startTime;

    /**
     * Set only after the callback returns. It is volatile so the disconnect listener's unlocked
     * check sees the latest value.
     */
    private volatile boolean responded = false;

    public CheckCtaCallbackDelegate(@Nullable ResponseCallback<ResponseResult<Integer>> callback) {
        this.callback = callback;
        this.startTime = System.currentTimeMillis();
        // Field initializers run before the constructor body, so disconnectListener is already
        // built when it is registered here.
        RemoteConnectionManager.getInstance().addConnectionListener(disconnectListener);
    }

    // Reports a failure if the remote side disconnects before it responded.
    private final ConnectionListener disconnectListener = new ConnectionListener() {

        @Override
        public void onDisconnected() {
            if (!responded) {
                onResponse(-101, "remote disconnected", 0);
            }
        }

        @Override
        public void onConnected() {

        }
    };

    @Override
    public synchronized void onResponse(int code, String message, int isCtaPass) {
        try {
            if (responded) {
                return;
            }
            DownloadLog.log("check_cta", ", cost: " + (System.currentTimeMillis() - startTime) + ", code: " + code + ", message: " + message + ", isCtaPass: " + isCtaPass);
            if (callback != null) {
                callback.onResponse(new ResponseResult<>(code, message, isCtaPass));
            }
            this.responded = true;
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // The early return sits inside the try, so this still runs on a duplicate call.
            RemoteConnectionManager.getInstance().removeConnectionListener(disconnectListener);
        }
    }
}
