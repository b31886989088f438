// Stand-in for the MSP id-mapping SDK (com.heytap.mspsdk.idmapping.IdMappingSdk), which no registry
// serves. Its service lives in the MSP core app, which this machine lacks, so every call answers with
// a failed result (status NOT_INSTALLED) on a background thread.
package com.heytap.mspsdk.idmapping;

import android.content.Context;

import com.dalreren.perftest.e23;
import com.dalreren.perftest.sp3;

import java.util.Map;

public final class IdMappingSdk {
    public static final int NOT_INSTALLED = 101001;

    private IdMappingSdk() {
    }

    public static void init(Context context, e23 callback, boolean mainThread) {
        answer(callback);
    }

    public static void getVersionCode(Context context, e23 callback, boolean mainThread) {
        answer(callback);
    }

    public static void getData(Context context, Map<String, String> query, e23 callback, boolean mainThread) {
        answer(callback);
    }

    private static void answer(e23 callback) {
        if (callback == null) {
            return;
        }
        new Thread(() -> callback.onResult(new sp3(NOT_INSTALLED, null, "msp core is not installed")),
                "IdMappingSdk").start();
    }
}
