package com.ixtavio.cmn.biz.ext;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * The phone brand the ad requests name: a brand set by setBrand wins, else the device's
 * Build.BRAND.
 */
public final class BrandTool {
    private static volatile String sBrand;

    private BrandTool() {
    }

    public static String getBrand(Context context) {
        String brand = sBrand;
        return TextUtils.isEmpty(brand) ? Build.BRAND : brand;
    }

    public static void setBrand(Context context, String brand) {
        sBrand = brand;
    }
}
