package com.dalreren.perftest;

import android.view.View;

/**
 * Hides or shows the system bars of a window through its decor view.
 */
public class SystemUiHelper {

    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private SystemUiHelper() {
    }

    /**
     * Immersive: status and navigation bars hidden, shown again for a moment by a swipe from the
     * edge. Otherwise both bars are shown.
     */
    public static void setImmersive(View decorView, boolean immersive) {
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(immersive ? flags | IMMERSIVE_FLAGS : flags & ~IMMERSIVE_FLAGS);
    }
}
