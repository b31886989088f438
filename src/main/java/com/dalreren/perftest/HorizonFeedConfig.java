/*
 * A lazily created singleton that holds one setting, the card show time, read from the
 * ad_horizontalfeed group. initDefaults sets the time to 1000, and loadConfig parses the current
 * JSON object for that key. onConfigUpdated reloads only when that key is among the updated keys.
 */
package com.dalreren.perftest;

import com.alibaba.fastjson.JSONObject;
import com.heytap.config.GroupConfigManager;

import java.util.List;

public class HorizonFeedConfig extends GroupConfigManager {

    private static final String TAG = "a6";

    private static final String CONFIG_KEY = "ad_horizontalfeed";
    private static final String CARD_SHOW_TIME_KEY = "CardShowTime";

    private static final long DEFAULT_SHOW_TIME = 1000;

    private long cardShowTime;

    /**
     * The field is volatile so the double-checked lock in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile HorizonFeedConfig sInstance;

    public static HorizonFeedConfig getInstance() {
        if (sInstance == null) {
            synchronized (HorizonFeedConfig.class) {
                if (sInstance == null) {
                    sInstance = new HorizonFeedConfig();
                }
            }
        }
        return sInstance;
    }

    private void parseConfig(JSONObject config) {
        try {
            if (DebugConfig.DEBUG) {
                Logger3.debug(TAG,"parseConfig:horizonFeed config=%s",config);
            }
            Object showTimeObj = getRawValue(CARD_SHOW_TIME_KEY, config);
            // Only Integer or Long values are taken. A value of any other type, a missing value,
            // or an exception leaves the previous show time unchanged.
            if (showTimeObj instanceof Integer) {
                cardShowTime = ((Integer)showTimeObj).longValue();
            } else if (showTimeObj instanceof Long) {
                cardShowTime = (long)showTimeObj;
            }
        } catch (Exception e) {
            Logger3.error(TAG, e,"parseConfig:parseConfig error:");
        }
    }

    @Override
    public void onConfigUpdated(List<String> updatedKeys) {
        super.onConfigUpdated(updatedKeys);
        if (updatedKeys.contains(CONFIG_KEY)) {
            loadConfig();
        }
    }

    @Override
    public void initDefaults() {
        cardShowTime = DEFAULT_SHOW_TIME;
    }

    @Override
    public void loadConfig() {
        parseConfig(getJSONObject(CONFIG_KEY));
    }


}
