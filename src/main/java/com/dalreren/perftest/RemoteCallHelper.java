package com.dalreren.perftest;

import android.app.ActivityThread;

import com.heytap.epona.Request;

/**
 * Shared behaviour of RemoteCall targets: invoke runs the call and hands its response to the
 * callback; a call needs IPC when its name lies outside this process's package.
 */
public final class RemoteCallHelper {
    private RemoteCallHelper() {
    }

    public static void invoke(RemoteCall call, Request request, CallTask.Callback callback) {
        callback.onReceive(call.call(request));
    }

    public static boolean needIPC(RemoteCall call) {
        String packageName = ActivityThread.currentPackageName();
        String name = call.getName();
        return packageName == null || name == null || !name.startsWith(packageName + ".");
    }
}
