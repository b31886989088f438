/*
 * Holds splash-ad settings as integers in one shared instance, reached through getInstance.
 * initDefaults sets every field to a default. When the ad_SplashControl JSON object exists,
 * loadConfig overwrites each field from it; when it does not, the current values stay. The getters
 * turn the integer flags into booleans, and each switch is on only for specific values such as 1.
 */
package com.dalreren.perftest;

import com.alibaba.fastjson.JSONObject;
import com.heytap.common.ad.api.YoliSplashAdConfigInter;
import com.heytap.config.GroupConfigManager;

public class SplashAdConfig2 extends GroupConfigManager implements YoliSplashAdConfigInter {
    private static final int DEFAULT_IF_REQUEST_SPLASH = 0;
    private static final int DEFAULT_HOT_INTERVAL_TIME = 300000;
    private static final int DEFAULT_TIMEOUT_PERIOD = 3000;
    private static final int DEFAULT_WAIT_TIME = 800;
    private static final int DEFAULT_COLD_START_ICON = 1;
    private static final int DEFAULT_HOT_START_ICON = 1;
    private static final int DEFAULT_SDK_AD_SWITCH = 0;
    private static final String LOG_TAG = "~ad~YoliSplashAdConfigManager";
    private static final String SPLASH_CONTROL_KEY = "ad_SplashControl";
    private static final String REQUEST_SPLASH_KEY = "IfRequestSplash";
    private static final String REQUEST_PANGLE_SPLASH_KEY = "IfRequestPangleSplash";
    private static final String MAX_SHOW_TIMES_KEY = "MaxShowTimes";
    private static final String COLD_INTERVAL_TIME_KEY = "ColdStartIntervalTime";
    private static final String HOT_INTERVAL_TIME_KEY = "HotStartIntervalTime";
    private static final String TIMEOUT_PERIOD_KEY = "TimeOutPeriod";
    private static final String WAIT_TIME_KEY = "WaitTime";
    private static final String COLD_START_ICON_KEY = "ColdStartIcon";
    private static final String HOT_START_ICON_KEY = "HotStartIcon";
    private static final String SDK_AD_SWITCH_KEY = "SdkAdSwitch";

    private static final int DEFAULT_PANGLE_REQUEST = 0;
    private static final int DEFAULT_SDK_SWITCH = 0;
    private static final int DEFAULT_MAX_SHOW_TIMES = 4;

    private int requestSplash;
    private int requestPangleSplash;
    private int maxShowTimes;
    private int coldIntervalTime;
    private int hotIntervalTime;
    private int splashAdTimeout;
    private int waitAcsTimeout;
    private int coldIconLaunch;
    private int hotIconLaunch;
    private int caAdSwitch;

    /**
     * Private, so the Holder instance is the only one. Its fields stay 0 until initDefaults runs.
     */
    private SplashAdConfig2() {

    }

    /**
     * INSTANCE is created when Holder is first initialized, which the JVM does once, so concurrent
     * first calls share one instance.
     */
    public static class Holder {
        public static final SplashAdConfig2 INSTANCE = new SplashAdConfig2();

        public static SplashAdConfig2 getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void initDefaults() {
        requestSplash = DEFAULT_IF_REQUEST_SPLASH;
        requestPangleSplash = DEFAULT_PANGLE_REQUEST;
        maxShowTimes = DEFAULT_MAX_SHOW_TIMES;
        // The cold interval defaults to 0 and has no named constant.
        coldIntervalTime = 0;
        hotIntervalTime = DEFAULT_HOT_INTERVAL_TIME;
        splashAdTimeout = DEFAULT_TIMEOUT_PERIOD;
        waitAcsTimeout = DEFAULT_WAIT_TIME;
        coldIconLaunch = DEFAULT_COLD_START_ICON;
        hotIconLaunch = DEFAULT_HOT_START_ICON;
        caAdSwitch = DEFAULT_SDK_SWITCH;
    }

    @Override
    public void loadConfig() {
        JSONObject key = getJSONObject(SPLASH_CONTROL_KEY);
        // Each read passes the matching initDefaults value as the third argument. When the object
        // is missing, no field is touched.
        if (key != null) {
            requestSplash = getIntFrom(REQUEST_SPLASH_KEY, key, DEFAULT_IF_REQUEST_SPLASH);
            requestPangleSplash = getIntFrom(REQUEST_PANGLE_SPLASH_KEY, key, DEFAULT_PANGLE_REQUEST);
            maxShowTimes = getIntFrom(MAX_SHOW_TIMES_KEY, key, DEFAULT_MAX_SHOW_TIMES);
            coldIntervalTime = getIntFrom(COLD_INTERVAL_TIME_KEY, key, 0);
            hotIntervalTime = getIntFrom(HOT_INTERVAL_TIME_KEY, key, DEFAULT_HOT_INTERVAL_TIME);
            splashAdTimeout = getIntFrom(TIMEOUT_PERIOD_KEY, key, DEFAULT_TIMEOUT_PERIOD);
            waitAcsTimeout = getIntFrom(WAIT_TIME_KEY, key, DEFAULT_WAIT_TIME);
            coldIconLaunch = getIntFrom(COLD_START_ICON_KEY, key, DEFAULT_COLD_START_ICON);
            hotIconLaunch = getIntFrom(HOT_START_ICON_KEY, key, DEFAULT_HOT_START_ICON);
            caAdSwitch = getIntFrom(SDK_AD_SWITCH_KEY, key, DEFAULT_SDK_SWITCH);
        }
    }

    public static SplashAdConfig2 getInstance() {
        return Holder.getInstance();
    }

    @Override
    public int getColdIntervalTime() {
        return coldIntervalTime;
    }

    @Override
    public int getHotIntervalTime() {
        return hotIntervalTime;
    }

    @Override
    public int getMaxShowTimes() {
        return maxShowTimes;
    }

    @Override
    public int getSplashAdTimeout() {
        return splashAdTimeout;
    }

    @Override
    public int getWaitAcsTimeout() {
        return waitAcsTimeout;
    }

    @Override
    public boolean isCaAd() {
        // Only a SdkAdSwitch value of 1 turns this on; the default is 0.
        return caAdSwitch == 1;
    }

    @Override
    public boolean isIconLaunchRequestSplashAd(boolean isCold) {
        // isCold chooses between the cold and hot start icon flags. Each is on only at 1, which is
        // the default for both.
        return isCold ? coldIconLaunch == 1 : hotIconLaunch == 1;
    }

    @Override
    public boolean requestACSSplashAd() {
        // A value of 0 enables both this and requestMobSplashAd, 1 enables only this one, and 2
        // enables only the other. Any other value disables both.
        return requestPangleSplash == 0 || requestPangleSplash == 1;
    }

    @Override
    public boolean requestMobSplashAd() {
        // Mirrors requestACSSplashAd: true only for 0 or 2.
        return requestPangleSplash == 0 || requestPangleSplash == 2;
    }

    @Override
    public boolean requestSplashAd() {
        // Off by default, since DEFAULT_IF_REQUEST_SPLASH is 0. Only 1 turns it on.
        return requestSplash == 1;
    }
}
