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

    /** Whether the factory shows optional extra ads of one answer (all of an app list, not only the first); no by default. */
    public boolean acceptOptionAd(Context context) {
        return false;
    }

    /** How the factory groups the ads of one answer: 0 none, 1 or 2 the grouped layouts; none by default. */
    public int getGroupBasic(Context context) {
        return 0;
    }

    /**
     * Removes from the list the ads the factory won't show and returns how many it removed; it
     * keeps all of them by default.
     */
    public int filter(Context context, java.util.List<com.ixtavio.feed.api.ad.UniqueAd> uniqueAds) {
        return 0;
    }

    /** The activity the factory's ads open their web pages in; null for the SDK's own page. */
    @androidx.annotation.Nullable
    public Class<? extends android.app.Activity> getWebActivity() {
        return null;
    }
}
