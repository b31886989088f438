// Stand-in for the MSP core SDK's entry point (com.heytap.mspsdk.MspSdk), which no registry serves.
// There is no MSP core app on this machine: init keeps the context, pre-connecting finds nothing.
package com.heytap.mspsdk;

import android.content.Context;
import android.util.Log;

public final class MspSdk {
    private static Context appContext;

    private MspSdk() {
    }

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static void preConnectToMspCore() {
        Log.d("MspSdk", "preConnectToMspCore: no MSP core installed");
    }
}
