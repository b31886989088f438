// Stand-in for the push SDK's service settings (ServiceConfig, flattened into the app's package),
// which no registry serves: the push service app's package and the action it receives the SDK's
// messages under. The sources name neither: each reads the setting platform.push_service_package /
// platform.push_service_action (a system property), empty when unset, so intents sent there reach nothing.
package com.dalreren.perftest;

import android.content.Context;

public class ServiceConfig {
    private static final ServiceConfig INSTANCE = new ServiceConfig();

    public static ServiceConfig getInstance() {
        return INSTANCE;
    }

    public String getServicePackage(Context context) {
        return System.getProperty("platform.push_service_package", "");
    }

    public String getAction(Context context) {
        return System.getProperty("platform.push_service_action", "");
    }
}
