package com.ixtavio.ca.ttad.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.ad.UniqueAd;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Starting the TT (CSJ) ad SDK for the ad SDK: init needs the SDK on the class path and an app id;
 * whether it went through is kept for the TT ad loads (isTTAdInitSuccess).
 */
public final class TTAdUtilities {
    private static final String TAG = "TTAdUtilities";
    private static final String TT_SDK_CLASS = "com.bytedance.sdk.openadsdk.TTAdSdk";

    private static volatile boolean sInitSuccess;
    private static volatile boolean sAllowPersonalRecommend;
    private static final Map<UniqueAd, DislikeDialogCreator> DISLIKE_DIALOGS = new WeakHashMap<>();

    /** Makes a fresh "not interested" dialog for a TT ad each time one is shown. */
    public interface DislikeDialogCreator {
        DislikeDialog create();
    }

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

    /**
     * Whether the TT SDK may personalise its ads (the user allowed personal recommendation).
     */
    public static void setAllowPersonalRecommend(Context context, boolean allow) {
        sAllowPersonalRecommend = allow;
        LogTool.i(TAG, "setAllowPersonalRecommend: " + allow);
    }

    public static boolean isAllowPersonalRecommend() {
        return sAllowPersonalRecommend;
    }

    public static boolean isTTAdInitSuccess() {
        return sInitSuccess;
    }

    /**
     * Registers how the TT ad's "not interested" dialog is made; kept as long as the ad is.
     */
    public static void setDislikeDialog(UniqueAd uniqueAd, DislikeDialogCreator creator) {
        if (uniqueAd == null) {
            return;
        }
        synchronized (DISLIKE_DIALOGS) {
            if (creator == null) {
                DISLIKE_DIALOGS.remove(uniqueAd);
            } else {
                DISLIKE_DIALOGS.put(uniqueAd, creator);
            }
        }
    }

    /** A new dialog from the ad's registered creator, or null when none was registered. */
    public static DislikeDialog createDislikeDialog(UniqueAd uniqueAd) {
        DislikeDialogCreator creator;
        synchronized (DISLIKE_DIALOGS) {
            creator = uniqueAd != null ? DISLIKE_DIALOGS.get(uniqueAd) : null;
        }
        return creator != null ? creator.create() : null;
    }
}
