package com.dalreren.perftest;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * The ad context of the ad loaders: the application context and the ad provider the app has set.
 * No ad SDK is set up here, so there is no provider (no ad) until one is set.
 */
public final class AdLoaderContext {
    @Nullable
    private static volatile AdProvider adProvider;

    private final Context context;

    private AdLoaderContext(Context context) {
        this.context = context;
    }

    public static AdLoaderContext of(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        return new AdLoaderContext(app != null ? app : context);
    }

    public static void setAdProvider(@Nullable AdProvider provider) {
        adProvider = provider;
    }

    @Nullable
    public AdProvider getAdProvider() {
        return adProvider;
    }

    public Context getContext() {
        return context;
    }
}
