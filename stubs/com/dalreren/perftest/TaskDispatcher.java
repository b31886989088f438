// Stand-in for the device-integrity SDK's internals (flattened into the app's package, named as the
// app calls them), which no registry serves. There is no attestation service on this machine: every
// attestation fails (SrpException SERVICE_UNAVAILABLE), as SafetyCheck's stand-in answers.
package com.dalreren.perftest;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one background thread the SDK's asynchronous requests run on. */
public final class TaskDispatcher {
    private static volatile TaskDispatcher instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskDispatcher() {
    }

    public static TaskDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskDispatcher.class) {
                if (instance == null) {
                    instance = new TaskDispatcher();
                }
            }
        }
        return instance;
    }
}
