package com.ixtavio.ca.melvalor.ui.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.widget.Toast;

import com.ixtavio.ca.melvalor.ui.R;

/**
 * Theme facts of the ad UI: whether the app shows night mode and the accent colour of each mode.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static boolean isNightMode2(Context context) {
        if (context == null) {
            return false;
        }
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static int getLightThemeColor(Context context) {
        return context.getResources().getColor(R.color.ca_theme_accent_light);
    }

    public static int getDarkThemeColor(Context context) {
        return context.getResources().getColor(R.color.ca_theme_accent_dark);
    }

    /**
     * The accent colour of the mode the app shows now.
     */
    public static int getThemeColor(Context context) {
        return isNightMode2(context) ? getDarkThemeColor(context) : getLightThemeColor(context);
    }

    /**
     * The colour with its alpha replaced, alpha from 0 to 255.
     */
    public static int withAlpha(int color, int alpha) {
        return Color.argb(Math.max(0, Math.min(255, alpha)), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static void showToast2(Context context, CharSequence text) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
