// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// reads the night mode from the configuration and lets a view opt out of forced dark.
package com.coui.appcompat.darkmode;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

public final class COUIDarkModeUtil {
    private COUIDarkModeUtil() {
    }

    public static boolean isNightMode(Context context) {
        if (context == null) {
            return false;
        }
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void setForceDarkAllow(View view, boolean allow) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(allow);
        }
    }
}
