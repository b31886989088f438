/*
 * Static helpers that lay an activity out behind a transparent status bar and color the navigation
 * bar, choosing the look from the current dark-mode state or from caller flags. The immersive
 * methods add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window needs before bar colors take
 * effect. They then set layout flags so content extends under the status bar, and hand the status
 * bar style to setLightMode and the navigation bar to setNavigationBarTheme.
 */
package com.dalreren.perftest;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import com.heytap.yoli.component.compat.AndroidCompatManager;
import com.heytap.yoli.component.statistic_api.stat.AppUtilsVideo;

public class ImmersiveStatusBarUtils {
    private static final String TAG = "ImmersiveUtils";

    /**
     * Returns false only for a null activity; a null window still returns true without changing
     * anything.
     */
    public static boolean setImmersive(Activity activity) {
        if (activity == null) {
            return false;
        }
        Window win = activity.getWindow();
        if (win != null) {
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = win.getDecorView();
            win.setStatusBarColor(Color.TRANSPARENT);
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // One dark-mode reading drives both the status bar style and the navigation bar color.
            boolean isDarkMode = AppUtilsVideo.isDarkMode(activity);
            ImmersiveStatusBarUtils.setLightMode(decor, isDarkMode);
            setNavigationBarTheme(win, isDarkMode);
            return true;
        }
        return true;
    }

    /**
     * Same steps as setImmersive, but the caller picks the status bar and navigation bar flags
     * separately instead of reading dark mode.
     */
    public static boolean setImmersiveWithNavigation(Activity activity, boolean isLightModeStatusBar, boolean isLightModeNavigationBar) {
        if (activity == null) {
            return false;
        }
        Window win = activity.getWindow();
        if (win != null) {
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = win.getDecorView();
            win.setStatusBarColor(Color.TRANSPARENT);
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            ImmersiveStatusBarUtils.setLightMode(decor, isLightModeStatusBar);
            setNavigationBarTheme(win, isLightModeNavigationBar);
            return true;
        }
        return true;
    }

    public static void setNavigationBarTheme(Window window, boolean isLightMode) {
        Context context = window.getContext();

        // Does nothing below API 24; otherwise picks one of two color resources by the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int navColor;
            if (isLightMode) {
                navColor = context.getResources().getColor(2131102646, null);
            } else {
                navColor = context.getResources().getColor(2131102645, null);
            }
            window.setNavigationBarColor(navColor);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }


    /**
     * Returns false for a null window; on API 29 and up it first disables force dark on the decor
     * view so the system does not recolor the bar.
     */
    public static boolean setNavigationBarColor(Window window, @ColorInt int color) {
        if (window == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.getDecorView().setForceDarkAllowed(false);
        }

        window.setNavigationBarColor(color);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return true;
    }

    /**
     * 根据日夜间模式适配导航栏颜色。
     * colorResIdDay 日间颜色
     * colorResIdNight 夜间颜色
     */
    public static boolean setNavigationBarColorByMode(Window window, int colorResIdDay, int colorResIdNight) {
        // A null window returns false; every other path returns true.
        if (window == null) {
            return false;
        }
        Context ctx = window.getContext();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // In dark mode the night resource is used, otherwise the day one.
        boolean darkMode = AppUtilsVideo.isDarkMode(ctx);
        int colorResId;
        if (darkMode) {
            colorResId = colorResIdNight;
        } else {
            colorResId = colorResIdDay;
        }
        window.setNavigationBarColor(ctx.getResources().getColor(colorResId));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return true;
    }

    public static void setStatusBarColor(Activity activity, int colorResId) {
        Window window = activity.getWindow();
        // A null window is skipped silently.
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorResId);
        }
    }

    /**
     * 获取当前window导航栏颜色。
     */
    public static int getNavigationBarColor(Window window) {
        if (window == null) {
            // 0 is returned when there is no window.
            return 0;
        }
        return window.getNavigationBarColor();
    }

    /**
     * 设置对应状态栏黑暗模式
     */
    public static void setLightMode(View view, boolean mode) {
        AndroidCompatManager.setLightStatusBar(view, mode);
    }

}
