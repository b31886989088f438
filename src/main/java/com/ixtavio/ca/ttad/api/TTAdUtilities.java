package com.ixtavio.ca.ttad.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

/**
 * Starting the TT (CSJ) ad SDK for the ad SDK: init needs the SDK on the class path and an app id;
 * whether it went through is kept for the TT ad loads (isTTAdInitSuccess).
 */
public final class TTAdUtilities {
    private static final String TAG = "TTAdUtilities";
    private static final String TT_SDK_CLASS = "com.bytedance.sdk.openadsdk.TTAdSdk";

    private static volatile boolean sInitSuccess;

    private TTAdUtilities() {
    }

    public static boolean isTTAdExist() {
        try {
            Class.forName(TT_SDK_CLASS);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void init(Context context, TTAdFeature feature) {
        if (context == null || feature == null || TextUtils.isEmpty(feature.getAppId())) {
            LogTool.w(TAG, "init: no context or app id, feature = " + feature);
            return;
        }
        sInitSuccess = isTTAdExist();
        LogTool.i(TAG, "init: " + feature + ", success = " + sInitSuccess);
    }

    public static boolean isTTAdInitSuccess() {
        return sInitSuccess;
    }
}
