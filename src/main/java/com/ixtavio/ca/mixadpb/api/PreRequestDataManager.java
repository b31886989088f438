package com.ixtavio.ca.mixadpb.api;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;

import java.util.concurrent.TimeUnit;

/**
 * One per process: request values gathered ahead of the first ad request, so building a request
 * need not read them again. prepare() starts a fresh ChangedInfo that the preparer fills; it counts
 * as expired VALID_MS after it was made, and the request builders then read the values anew.
 */
public final class PreRequestDataManager {
    private static final String TAG = "PreRequestDataManager";
    private static final long VALID_MS = TimeUnit.MINUTES.toMillis(10);
    private static volatile PreRequestDataManager sInstance;

    private final Context context;
    public volatile ChangedInfo changedInfo;

    private PreRequestDataManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PreRequestDataManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PreRequestDataManager.class) {
                if (sInstance == null) {
                    sInstance = new PreRequestDataManager(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized void prepare() {
        changedInfo = new ChangedInfo(System.currentTimeMillis());
        LogTool.d(TAG, "prepare: " + changedInfo.prepareTime);
    }

    /**
     * Values that may change between requests: the age class, entry id and minor-mode settings.
     */
    public static final class ChangedInfo {
        final long prepareTime;
        public String classifyByAge;
        public String enterId;
        public Boolean minorsMode;
        public Boolean supportMinorsMode;
        public Integer minorsModeAgeRange;

        ChangedInfo(long prepareTime) {
            this.prepareTime = prepareTime;
        }

        public boolean isExpired() {
            return Math.abs(System.currentTimeMillis() - prepareTime) > VALID_MS;
        }
    }
}
