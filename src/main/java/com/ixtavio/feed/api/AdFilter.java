package com.ixtavio.feed.api;

import android.content.Context;

/**
 * Per view factory flags that tell the ad core which special treatments the factory's views
 * support; getSpecialConfig returns the flags as a bit set.
 */
public abstract class AdFilter {

    public abstract int getSpecialConfig(Context context);

    public boolean hasSpecialConfig(Context context, int flag) {
        return (getSpecialConfig(context) & flag) == flag;
    }

    /** The activity the factory's ads open their web pages in; null for the SDK's own page. */
    @androidx.annotation.Nullable
    public Class<? extends android.app.Activity> getWebActivity() {
        return null;
    }
}
