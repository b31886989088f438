/*
 * A GroupConfigManager base whose subclasses supply a config key and a log tag. parseTtAdConfig
 * reads a percentage under PANGLE_PERCENT_KEY and draws a random number to set ttAdState, which
 * requestTTAd then reports. getTTAdCodeId reads the configured object for the config key and finds
 * the node "source_" + type. It then returns the string under HEYTAP_KEY or COLOROS_KEY, depending
 * on the flag.
 */
package com.dalreren.perftest;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.heytap.config.GroupConfigManager;

import java.util.Random;

public abstract class TtAdConfigManager extends GroupConfigManager {

    public static final String PANGLE_PERCENT_KEY = "PanglePercent";
    public static final int MAX_RANDOM_VALUE = 1000;

    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;
    public static final String SOURCE_PREFIX = "source_";
    public static final String HEYTAP_KEY = "heytap";
    public static final String COLOROS_KEY = "coloros";

    public static final String POSITION_KEY = "Position";

    public abstract String getConfigKey();

    public abstract String getLogTag();

    public float probability;
    public int ttAdState;

    // The percentage from the config decides whether a TT ad is requested
    public void parseTtAdConfig(JSONObject customConfig) {
        // Both fields are reset on every call, so a null config or a missing key leaves the flag
        // off.
        probability = 0f;
        ttAdState = FLAG_OFF;

        if (customConfig != null) {
            if (customConfig.containsKey(PANGLE_PERCENT_KEY)) {
                // The stored value is read as an Integer and widened to float.
                probability = getValueOrDefault(PANGLE_PERCENT_KEY, customConfig, Integer.class, 0);
            }

            Logger3.info(getLogTag(), "request tt ad probability:" + probability);
            if (probability > 0) {
                Random rand = new Random();
                int value = rand.nextInt(MAX_RANDOM_VALUE);
                Logger3.info(getLogTag(), "random value =" + value);
                // value is uniform in 0..999 and the threshold is percent × 10. For example, 25
                // gives 250, so about a quarter of calls set FLAG_ON; 100 or more always sets it,
                // and 0 or less never does.
                ttAdState = value < (probability * (float) MAX_RANDOM_VALUE / 100) ? FLAG_ON : FLAG_OFF;
            }
        }
    }


    public String getTTAdCodeId(String type, boolean heytap) {
        String codeId = "";
        JSONObject adInfo = null;
        // Returns "" when the config object, the source node or the chosen key is missing. For
        // example, type "banner" reads the node "source_banner".
        JSONObject config = getObject(getConfigKey(), JSONObject.class);
        if (config == null) {
            Logger3.warn(getLogTag(), "ad config is null");
            return codeId;
        }
        adInfo = getValueOrDefault(SOURCE_PREFIX + type, config, JSONObject.class, null);
        if (adInfo == null) {
            Logger3.warn(getLogTag(), "code json node is null");
            return codeId;
        }
        String logTag = null;

        if (heytap) {
            codeId = getValueOrDefault(HEYTAP_KEY, adInfo, String.class, codeId);
            logTag = "heytap code id %s";
        } else {
            codeId = getValueOrDefault(COLOROS_KEY, adInfo, String.class, codeId);
            logTag = "coloros code id %s";
        }

        if (TextUtils.isEmpty(codeId)) {
            Logger3.warn(getLogTag(), logTag, "not fund");
        } else {
            Logger3.info(getLogTag(), logTag, codeId);
        }
        return codeId;
    }

    public boolean requestTTAd() {
        return ttAdState == FLAG_ON;
    }
}
