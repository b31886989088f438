package com.ixtavio.cmn.biz.ext;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The region the ad requests name: a region set by setRegion wins, else the country of the
 * default locale.
 */
public final class RegionTool {
    private static volatile String sRegion;

    private RegionTool() {
    }

    public static String getRegion(Context context) {
        String region = sRegion;
        return TextUtils.isEmpty(region) ? Locale.getDefault().getCountry() : region;
    }

    public static void setRegion(Context context, String region) {
        sRegion = region;
    }
}
