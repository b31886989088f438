package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * The material store's limits (mobile data a day, disk space; 0 is no limit) and the disk space
 * the stored materials take.
 */
public final class MatTrafficStats {
    static final String PREFS = "splash_mat_stats";

    private MatTrafficStats() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static long getDailyLteTrafficThreshold(Context context) {
        return prefs(context).getLong("dailyLteTrafficThreshold", 0L);
    }

    public static void setDailyLteTrafficThreshold(Context context, long threshold) {
        prefs(context).edit().putLong("dailyLteTrafficThreshold", threshold).apply();
    }

    public static long getMaterialConsumptionThreshold(Context context) {
        return prefs(context).getLong("materialConsumptionThreshold", 0L);
    }

    public static void setMaterialConsumptionThreshold(Context context, long threshold) {
        prefs(context).edit().putLong("materialConsumptionThreshold", threshold).apply();
    }

    public static long getMaterialTotalSize(Context context) {
        long total = 0;
        File[] files = new File(MatDirUtils.getMatDirPath(context)).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    total += file.length();
                }
            }
        }
        return total;
    }
}
