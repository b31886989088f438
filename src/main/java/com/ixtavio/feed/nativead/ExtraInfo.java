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

    /** Batch of the red packet the ad carries, or null/empty when it carries none. */
    String getRpBatchNo();

    /** Source of the ad (which ad platform served it). */
    int getAdSource();

    /** Fields the media asked to be passed through with the ad, never null. */
    @androidx.annotation.NonNull
    org.json.JSONObject getMediaTransparent();

    /** Whether the ad may be kept and shown again after the app restarts. */
    boolean isPersistentEnable();

    /** Whether the ad is a full-screen ("sky full") ad. */
    boolean isSkyFullAd();

    /** Whether a sky-full splash hands over to its linked ad through the blank area (subscript). */
    boolean isSkyFullSubScript();

    /** Display switches as bits (8: show the splash's bottom logo). */
    long getShowFlag();

    /** How long the splash shows before it closes itself, in milliseconds (0: the default). */
    long getCountTime();

    /** Whether the ad is pinned to the top of its list. */
    boolean isTopped();

    /** Whether the ad is dropped when its deeplink opens no installed app. */
    boolean isFilterUninstallDpAd();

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

    /** 1 when the landing page may go on playing the ad's video. */
    int getWebWithVideo();

    /** Address of the landing page's preloaded resource, or empty. */
    String getWebResourceUrl();

    /** Address of the landing page's preloaded resource list, or empty. */
    String getWebResourceListUrl();

    /** Whether a click opens the advertised app when it is installed. */
    boolean isOpenInstallApp();

    /** Whether the ad was served as a splash ad. */
    boolean isSplashAd();

    /** What the ad's server-bidding injection recorded for it (e.g. its bid's load id), or null. */
    java.util.Map<String, String> getInjectionInfo();
}
