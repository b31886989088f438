package com.ixtavio.ca.core.innerapi.utils;

import android.os.SystemClock;

import java.io.Serializable;

/**
 * Timing of an ad's web page open, from the user's click to the page activity's start, with the page
 * URL and whether its resources were preloaded. Passed to the web activity in its intent
 * ("web_stat").
 */
public class WebStat implements Serializable {
    private long mUserClickTime;
    private long mStartActivityTime;
    private String mHttpUrl;
    private boolean mResourcePreload;

    public void onUserClick() {
        mUserClickTime = SystemClock.elapsedRealtime();
    }

    public void onStartActivity() {
        mStartActivityTime = SystemClock.elapsedRealtime();
    }

    public void attachHttpUrl(String httpUrl) {
        mHttpUrl = httpUrl;
    }

    public void setResourcePreload(boolean resourcePreload) {
        mResourcePreload = resourcePreload;
    }

    @Override
    public String toString() {
        return "WebStat{userClickTime=" + mUserClickTime + ", startActivityTime=" + mStartActivityTime
                + ", httpUrl=" + mHttpUrl + ", resourcePreload=" + mResourcePreload + "}";
    }
}
