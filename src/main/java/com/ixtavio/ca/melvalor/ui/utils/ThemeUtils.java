package com.ixtavio.ca.melvalor.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ixtavio.ca.melvalor.ui.R;
import com.ixtavio.ca.ui.common.view.SnackView;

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

    /**
     * A bar with the icon, message and action over the page of the context (when it is an
     * activity with a content frame), else a plain toast of the message.
     */
    public static void showCustomToast(Context context, Drawable icon, String message, String actionText,
                                       View.OnClickListener actionListener) {
        if (context == null || message == null) {
            return;
        }
        View content = context instanceof Activity ? ((Activity) context).findViewById(android.R.id.content) : null;
        if (!(content instanceof FrameLayout)) {
            showToast2(context, message);
            return;
        }
        SnackView view = SnackView.make((FrameLayout) content, message, 3000,
                (int) (80 * context.getResources().getDisplayMetrics().density));
        view.supportNightMode();
        view.getActionView().setTextColor(getThemeColor(context));
        view.setIconDrawable(icon);
        view.setOnAction(actionText, actionListener);
        view.show();
    }
}
