package com.heytap.browser.tools.util;

import android.os.Build;
import android.text.TextUtils;

/** The device's board platform. */
public final class BoardUtil {

    private BoardUtil() {
    }

    /** ro.board.platform, else Build.BOARD. */
    public static String getBoard() {
        String platform = SystemPropertiesReflect.get("ro.board.platform");
        return TextUtils.isEmpty(platform) ? Build.BOARD : platform;
    }
}
