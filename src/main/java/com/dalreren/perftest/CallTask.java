package com.dalreren.perftest;

import com.heytap.epona.Response;

/**
 * An asynchronous remote call: its Callback receives the call's response once it has run.
 */
public interface CallTask {
    interface Callback {
        void onReceive(Response response);
    }
}
