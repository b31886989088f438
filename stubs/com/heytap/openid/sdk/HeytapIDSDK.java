// Stand-in for the HeyTap open-id SDK (com.heytap.openid.sdk), which no registry serves. There is no
// id service on this machine: the OUID status stays off.
package com.heytap.openid.sdk;

import android.content.Context;

public final class HeytapIDSDK {
    private static Context appContext;

    private HeytapIDSDK() {
    }

    public static void init(Context context) {
        appContext = context;
    }

    public static boolean getOUIDStatus(Context context) {
        return false;
    }

    /** No id service: no open id. */
    public static String getOUID(Context context) {
        return "";
    }

    /** No id service: no open id. */
    public static String getDUID(Context context) {
        return "";
    }
}
