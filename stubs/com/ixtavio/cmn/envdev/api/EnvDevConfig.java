// Stand-in for the ad SDK's developer-environment switch (com.ixtavio.cmn.envdev), which no
// registry serves. There is no test environment on this machine: no address is overridden, so
// every getter answers "" and the callers use their built-in addresses.
package com.ixtavio.cmn.envdev.api;

import android.content.Context;

public final class EnvDevConfig {

    private EnvDevConfig() {
    }

    public static String getAceiUrl(Context context) {
        return "";
    }

    public static String getMixAdPbUrl(Context context) {
        return "";
    }
}
