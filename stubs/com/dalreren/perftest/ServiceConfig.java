// Stand-in for the push SDK's service settings (ServiceConfig, flattened into the app's package),
// which no registry serves: the push service app's package and the action it receives the SDK's
// messages under. No such app is installed here, so intents sent there reach nothing.
package com.dalreren.perftest;

import android.content.Context;

public class ServiceConfig {
    private static final ServiceConfig INSTANCE = new ServiceConfig();

    public static ServiceConfig getInstance() {
        return INSTANCE;
    }

    public String getServicePackage(Context context) {
        return "com.heytap.mcs";
    }

    public String getAction(Context context) {
        return getServicePackage(context) + ".action.RECEIVE_SDK_MESSAGE";
    }
}
