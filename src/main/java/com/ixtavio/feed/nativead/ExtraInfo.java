package com.ixtavio.feed.nativead;

/**
 * Request-side facts of a native ad: the feed module it was asked for, the request and trace ids
 * it came with, and when it counts as exposed.
 */
public interface ExtraInfo {

    String getModuleId();

    String getRequestId();

    String getTraceId();

    TriggerCondition getExposeTriggerCondition();

    /** Position of the ad in the feed the app asked for. */
    int getPosIndex();

    /** Least seconds between two click reports; 0 for no limit. */
    long getClickReportInterval();

    /** Token the app market takes to download the ad's app. */
    String getDownloadToken();

    boolean isQuickOpenApp();

    /** Code of the ad server that served the ad. */
    int getServerTypeCode();

    /** An ad shown among content (native content) rather than as a plain ad. */
    boolean isContentAd();

    boolean isAdvertorial();

    /** Stat values the ad server passes through every report of the ad. */
    java.util.Map<String, String> getStatTransparentMap();

    /** Macro values ("$name$" keys) the ad's monitor links take. */
    java.util.Map<String, String> getStatMap();

    /** How a brand ad reports exposure and play; never null. */
    BrandReportStrategy getBrandReportStrategy();

    /**
     * When an ad counts as exposed: the share of its area and the time it must be visible, and
     * the seconds before the same exposure may be reported again.
     */
    interface TriggerCondition {

        float getVisibleAreaRatio();

        long getVisibleDuration();

        long getReportInterval();
    }

    /**
     * A brand ad's report rules: the new exposure rule, the new play-begin rule and the delay
     * (ms) before a play report.
     */
    interface BrandReportStrategy {

        boolean isExposeReportNew();

        boolean isPlayBeginReportNew();

        int getPlayReportDelay();
    }
}
