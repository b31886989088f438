package com.ixtavio.ca.ui.web.api;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Helpers of the ad framework's web pages.
 */
public final class WebUtilities {

    private WebUtilities() {
    }

    /**
     * Whether the system is in night mode.
     */
    public static boolean isNightMode(Context context) {
        if (context == null) {
            return false;
        }
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
