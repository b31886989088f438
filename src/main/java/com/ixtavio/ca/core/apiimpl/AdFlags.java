package com.ixtavio.ca.core.apiimpl;

import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.MutableInfo;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Flags the host sets on single ads: direct download, display beside content ads and the ad's
 * position. They live as long as the ad object does.
 */
public final class AdFlags {
    private static final Map<UniqueAd, Flags> FLAGS = new WeakHashMap<>();

    private AdFlags() {
    }

    private static final class Flags {
        boolean directDownloadEnable;
        boolean displayWithContentAd;
        int adPosition = -1;
    }

    private static Flags flagsOf(UniqueAd uniqueAd) {
        Flags flags = FLAGS.get(uniqueAd);
        if (flags == null) {
            flags = new Flags();
            FLAGS.put(uniqueAd, flags);
        }
        return flags;
    }

    public static void setDirectDownloadEnable(UniqueAd uniqueAd, boolean enable) {
        if (uniqueAd == null) {
            return;
        }
        synchronized (FLAGS) {
            flagsOf(uniqueAd).directDownloadEnable = enable;
        }
    }

    public static boolean isDirectDownloadEnable(UniqueAd uniqueAd) {
        synchronized (FLAGS) {
            Flags flags = uniqueAd != null ? FLAGS.get(uniqueAd) : null;
            return flags != null && flags.directDownloadEnable;
        }
    }

    public static void setDisplayWithContentAd(UniqueAd uniqueAd, boolean enable) {
        if (uniqueAd == null) {
            return;
        }
        synchronized (FLAGS) {
            flagsOf(uniqueAd).displayWithContentAd = enable;
        }
    }

    public static boolean isDisplayWithContentAd(UniqueAd uniqueAd) {
        synchronized (FLAGS) {
            Flags flags = uniqueAd != null ? FLAGS.get(uniqueAd) : null;
            return flags != null && flags.displayWithContentAd;
        }
    }

    public static void setAdPosition(UniqueAd uniqueAd, int adPosition) {
        if (uniqueAd == null) {
            return;
        }
        synchronized (FLAGS) {
            flagsOf(uniqueAd).adPosition = adPosition;
        }
    }

    /**
     * The position the host set on the ad, -1 when none was set.
     */
    public static int getAdPosition(UniqueAd uniqueAd) {
        synchronized (FLAGS) {
            Flags flags = uniqueAd != null ? FLAGS.get(uniqueAd) : null;
            return flags != null ? flags.adPosition : -1;
        }
    }

    /**
     * The position set on the ad the native ad is shown as, -1 when none.
     */
    public static int getAdPosition(FeedNativeAd nativeAd) {
        MutableInfo mutableInfo = nativeAd != null ? nativeAd.getMutableInfo() : null;
        return getAdPosition(mutableInfo != null ? mutableInfo.getUniqueAd() : null);
    }
}
