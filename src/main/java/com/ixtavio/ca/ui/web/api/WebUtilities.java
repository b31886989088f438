package com.ixtavio.ca.ui.web.api;

import android.content.Context;
import android.content.res.Configuration;

import com.ixtavio.ca.core.api.WebInjection;
import com.ixtavio.ca.ui.web.web.js.IMobileDownloadDialogBuilder;
import com.ixtavio.ca.ui.web.web.js.injector.WebInjectionManager;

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

    /**
     * A new web injection (JS API) for one page visit; the builder, when given, makes the page's
     * download-over-mobile-data dialog.
     */
    public static WebInjection createWebInjection(Context context, IMobileDownloadDialogBuilder dialogBuilder) {
        WebInjectionManager injection = new WebInjectionManager(context);
        injection.setMobileDownloadDialogBuilder(dialogBuilder);
        return injection;
    }
}
