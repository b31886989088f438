/*
 * Clipboard reads always yield null and clipboard writes are discarded, while the test-version
 * check defers to AppUtils only when TaskHelper reports itself enabled, and otherwise gives false.
 */
package com.heytap.yoli.plugin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.heytap.browser.tools.util.AppUtils;
import com.dalreren.perftest.TaskHelper;

public class SecureProxy {

    // Clipboard access is blocked: always reports no clip
    public static ClipData getPrimaryClip(ClipboardManager clipboardManager) {
        return null;
    }

    public static boolean isTestVersion(Context context) {
        if (TaskHelper.isEnabled()) {
            return AppUtils.isTestVersion(context);
        }
        return false;
    }

    /**
     * The empty body means the given clip never reaches the clipboard manager.
     */
    public static void setPrimaryClip(ClipboardManager clipboardManager, ClipData clip) {
    }
}
