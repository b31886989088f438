// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// applies a theme overlay to every activity of the application as it is created.
package com.coui.appcompat.theme;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;

public final class COUIManager {
    private static int sThemeId;
    private static boolean sRegistered;

    private COUIManager() {
    }

    public static void init(Application application, int themeId) {
        sThemeId = themeId;
        if (sRegistered || application == null) {
            return;
        }
        sRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                applyTheme(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Overlays the theme given to init on the activity's own theme, when it is a style resource. */
    private static void applyTheme(Activity activity) {
        if (sThemeId == 0) {
            return;
        }
        Resources resources = activity.getResources();
        try {
            if ("style".equals(resources.getResourceTypeName(sThemeId))) {
                activity.getTheme().applyStyle(sThemeId, true);
            }
        } catch (Resources.NotFoundException ignored) {
            // An id that names no resource of this app leaves the activity's theme as it is.
        }
    }
}
