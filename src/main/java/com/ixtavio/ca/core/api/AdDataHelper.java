/*
 * Static public entry points for per-ad flags. Each method forwards directly to AdFlags with the
 * same arguments and holds no state of its own.
 */
package com.ixtavio.ca.core.api;

import com.ixtavio.ca.core.apiimpl.AdFlags;
import com.ixtavio.feed.api.ad.UniqueAd;

public class AdDataHelper {
    public static void setDirectDownloadEnable(UniqueAd uniqueAd, boolean isEnableDirectDown) {
        AdFlags.setDirectDownloadEnable(uniqueAd, isEnableDirectDown);
    }

    public static boolean isDirectDownloadEnable(UniqueAd uniqueAd) {
        return AdFlags.isDirectDownloadEnable(uniqueAd);
    }

    /**
     * 设置 是否显示 跟屏广告
     */
    public static void setDisplayWithContentAd(UniqueAd uniqueAd, boolean enable) {
        AdFlags.setDisplayWithContentAd(uniqueAd, enable);
    }

    /**
     * 看是否显示跟屏广告
     */
    public static boolean isDisplayWithContentAd(UniqueAd uniqueAd) {
        return AdFlags.isDisplayWithContentAd(uniqueAd);
    }

    /**
     * The position is stored through AdFlags; this class offers no matching getter.
     */
    public static void setAdPosition(UniqueAd uniqueAd, int adPosition) {
        AdFlags.setAdPosition(uniqueAd, adPosition);
    }
}
