package com.dalreren.perftest;

import android.content.Context;

/**
 * Context helpers; instances cannot be created.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    /** The application context of {@code context}, or {@code context} itself when it has none. */
    public static Context getAppContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
