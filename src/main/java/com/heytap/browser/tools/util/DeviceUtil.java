/*
 * Classifies the device and reads brand and region values from build fields, system properties and
 * system features. The brand and the region are each computed once under the class lock and kept
 * in volatile statics, and the region lookup depends on the brand. A test brand set through
 * testBrand in a debuggable app replaces Build.BRAND in the brand checks. Once a non-empty brand
 * is cached it is not recomputed, so a test brand set after the first getPhoneBrand call leaves it
 * unchanged. The device type comes from a fixed order of feature and property checks.
 */
package com.heytap.browser.tools.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.browser.tools.SystemFeature;
import com.dalreren.perftest.Logger;
import com.dalreren.perftest.PlatformConstants;

/**
 * 设备信息工具.
 */
public class DeviceUtil {
    private static final int FOLD_PHONE = 1;
    private static final int NORMAL_PHONE = 0;
    private static final int REEL_PHONE = 2;
    private static final int SMALL_FOLD_PHONE = 5;
    private static final int TABLET_DEVICE = 3;
    private static final String TAG = "DeviceUtil";
    private static final int TV_DEVICE = 4;
    private static String sTestBrand;
    /**
     * Holds the sub-brand property read, so isRmBrand reads that property only until one read
     * succeeds.
     */
    private static SubBrandInfo sSubBrandInfo = new SubBrandInfo();
    private static volatile String BRAND = null;
    /**
     * getDeviceType returns this directly when it is 0 or more; at -1 it runs the checks.
     */
    private static volatile int deviceType = -1;

    private static volatile String sRegion = null;

    private static String getBuildBrand() {
        if (!TextUtils.isEmpty(sTestBrand)) {
            return sTestBrand;
        }
        return Build.BRAND;
    }

    public static int getDeviceType(Context context) {
        // The checks run in priority order: small fold, fold, tablet, TV, and otherwise a normal
        // phone. A device that matches several gets the first, so a fold device whose
        // characteristics mention tablet reports 1.
        if (deviceType >= 0) {
            return deviceType;
        }
        if (isSmallFoldDevice()) {
            return SMALL_FOLD_PHONE;
        }
        if (isFoldDevice(context)) {
            return FOLD_PHONE;
        }
        if (isTabletDevice()) {
            return TABLET_DEVICE;
        }
        if (isTvDevice(context)) {
            return TV_DEVICE;
        }
        return NORMAL_PHONE;
    }

    /**
     * 获取手机品牌.
     * @param context -上下文
     */
    public static String getPhoneBrand(Context context) {
        // Double-checked locking on a volatile field. The order is: the OPS brand, then the RM
        // brand, then the OP brand matched in any case and stored in its constant spelling, and
        // otherwise the raw build brand.
        if (TextUtils.isEmpty(BRAND)) {
            synchronized (DeviceUtil.class) {
                if (TextUtils.isEmpty(BRAND)) {
                    if(isOpsBrand(context)){
                        BRAND = PlatformConstants.OPS_BRAND;
                    }else if (DeviceUtil.isRmBrand()) {
                        BRAND = PlatformConstants.RM_BRAND;
                    } else if (PlatformConstants.OP_BRAND.equalsIgnoreCase(getBuildBrand())){
                        BRAND = PlatformConstants.OP_BRAND;
                    } else {
                        BRAND = getBuildBrand();
                    }
                }
            }

        }

        return BRAND;
    }

    /**
     * 获取区域值.
     * @param context -上下文
     * @return -区域值
     */
    public static String getRegion(Context context) {
        // A null from reloadRegionValue (null context) leaves sRegion null, so a later call tries
        // again. An empty string is cached, and every call then reports "unknown".
        if (sRegion == null) {
            synchronized (DeviceUtil.class) {
                if (sRegion == null) {
                    sRegion = reloadRegionValue(context);
                }
            }
        }
        if(sRegion==null||sRegion.length()==0){
            return "unknown";
        }
        return sRegion;
    }

    private static String getSubBrand() {
        try {
            // On success the flag is set and the value is reused. On an exception the flag stays
            // false, so the next isRmBrand call reads the property again.
            sSubBrandInfo.subBrand = SystemPropertiesReflect.get(
                    PlatformConstants.SUB_BRAND_PROP);
            sSubBrandInfo.hadGetSubBrand = true;
        } catch (Exception e) {
            sSubBrandInfo.subBrand = "";
            sSubBrandInfo.hadGetSubBrand = false;
            e.printStackTrace();
        }
        return sSubBrandInfo.subBrand;
    }

    /**
     * 判断是否是折叠屏设备.
     * @param context -上下文
     * @return -是否是折叠屏
     */
    private static boolean isFoldDevice(Context context) {
        // Below Android 11 (R) the device is never reported as a fold. From R on, either the
        // package-manager feature or the SystemFeature flag is enough.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        boolean hasFoldFeat = context.getPackageManager().
                              hasSystemFeature("oplus.feature.largescreen")
                              || SystemFeature.hasFeature("oplus.hardware.type.fold");
        return hasFoldFeat;
    }

    /**
     * 判断是否是 ops 品牌.
     * @param context -上下文
     * @return -是否是 ops 品牌
     */
    public static boolean isOpsBrand(Context context) {
        if (PlatformConstants.OPS_BRAND.equalsIgnoreCase(sTestBrand)) {
            return true;
        }
        if (PlatformConstants.OPS_BRAND.equalsIgnoreCase(getBuildBrand())) {
            return true;
        }
        // From N onward, a system feature can also mark the OPS brand. A package manager failure
        // is printed and treated as false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return context.getPackageManager().
                       hasSystemFeature(PlatformConstants.OPS_FEATURE);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isRmBrand() {
        if (PlatformConstants.RM_BRAND.equalsIgnoreCase(sTestBrand)) {
            return true;
        }
        // The sub-brand, read once and then cached, is checked before the build brand.
        if (PlatformConstants.RM_BRAND.equalsIgnoreCase(sSubBrandInfo.hadGetSubBrand ?
                sSubBrandInfo.subBrand : getSubBrand())) {
            return true;
        }
        if (PlatformConstants.RM_BRAND.equalsIgnoreCase(getBuildBrand())) {
            return true;
        }
        return false;
    }

    /**
     * 是否是平板设备.
     */
    private static boolean isTabletDevice() {
        String deviceType = SystemPropertiesReflect.get("ro.build." +
                "characteristics");
        if (!TextUtils.isEmpty(deviceType)) {
            // This is a substring match, so any characteristics value that contains "tablet"
            // counts.
            return deviceType.contains("tablet");
        }
        return false;
    }

    private static boolean isTvDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(
                Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() ==
                Configuration.UI_MODE_TYPE_TELEVISION;
    }

    private DeviceUtil() {
    }

    /**
     * 重新加载区域值.
     * @param context -上下文
     * @return -区域值
     */
    public static String reloadRegionValue(Context context) {
        // A null context gives null, which getRegion does not cache.
        if (context == null) {
            Logger.log(TAG, "reloadRegionValue context is null");
            return null;
        }
        String regionValue = "";
        String platform = getPhoneBrand(context);
        // For the OPS brand, a dedicated region property is tried first.
        if (!TextUtils.isEmpty(platform) && PlatformConstants.OPS_BRAND.equalsIgnoreCase(platform.trim())) {
            regionValue = SystemPropertiesReflect.get(PlatformConstants.OPS_REGION_PROP);
        }
        if (TextUtils.isEmpty(regionValue)) {
            String secondaryRegion = "";
            if (SystemFeature.isFeatureEnabled(context)) {
                secondaryRegion = SystemPropertiesReflect.get(
                        PlatformConstants.SECONDARY_REGION_PROP);
            }
            // An empty or "US" secondary value falls through to the main region property. Any
            // other secondary value is used as it is.
            if (TextUtils.isEmpty(secondaryRegion) || TextUtils.equals(secondaryRegion, "US")) {
                regionValue = SystemPropertiesReflect.get(PlatformConstants.REGION_PROP);
                // Example: a main value of "OC" on a device without REGION_FEATURE becomes "cn".
                // With the feature present it stays "OC". The result may be empty, which getRegion
                // turns into "unknown".
                if ("oc".equalsIgnoreCase(regionValue)) {
                    if (!context.getPackageManager().hasSystemFeature(
                            PlatformConstants.REGION_FEATURE)) {
                        regionValue = "cn";
                    }
                }
            } else {
                regionValue = secondaryRegion;
            }
        }
        return regionValue;
    }

    public static String getPhoneName() {
        return Build.MODEL;
    }

    public static void testBrand(Context context, String brand) {
        // Only debuggable apps can set the test brand, and it must be set before the first
        // getPhoneBrand call for the cached brand to reflect it.
        if (AppUtils.isAppDebuggable(context)) {
            sTestBrand = brand;
        }
    }

    public static boolean isOpBrand(Context context) {
        // Compares against the cached brand, so OP is reported only when no OPS or RM match came
        // first.
        String platform = getPhoneBrand(context);
        return PlatformConstants.OP_BRAND.equalsIgnoreCase(platform);
    }

    private static boolean isSmallFoldDevice() {
        return SystemFeature.hasFeature("oplus.software.fold_remap_display_disabled");
    }

    /**
     * hadGetSubBrand separates a sub-brand that was read successfully, even an empty one, from one
     * that has not been read yet.
     */
    public static class SubBrandInfo {
        private boolean hadGetSubBrand;
        private String subBrand;

        private SubBrandInfo() {
            this.hadGetSubBrand = false;
            this.subBrand = "";
        }
    }
}
