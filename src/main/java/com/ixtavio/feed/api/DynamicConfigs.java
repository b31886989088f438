package com.ixtavio.feed.api;

/**
 * Switches the host may flip while the app runs.
 */
public interface DynamicConfigs {

    /**
     * Whether the ad kit's log also goes to the buried-point log.
     */
    void setLogBuriedPointSwitch(boolean switchStatus);

    /**
     * Whether the user browses as a tourist (not agreed to personal data use yet).
     */
    void setTouristModeSwitch(boolean touristModeSwitch);
}
