package com.ixtavio.cmn.third.id;

import android.content.Context;

import com.heytap.openid.sdk.HeytapIDSDK;

/**
 * The ad SDK's access to the device's open ids, through the open-id SDK: whether the user allows the
 * open id (OUID) to be used, and refreshing the ids at init.
 */
public final class IdTool {

    private IdTool() {
    }

    public static boolean getOUIDStatus(Context context) {
        return HeytapIDSDK.getOUIDStatus(context);
    }

    public static String getOUID(Context context) {
        return HeytapIDSDK.getOUID(context);
    }

    public static String getDUID(Context context) {
        return HeytapIDSDK.getDUID(context);
    }

    /** (Re)starts the open-id SDK so later reads see the current ids. */
    public static void updateOpenId(Context context) {
        HeytapIDSDK.init(context.getApplicationContext());
    }
}
