package com.dalreren.perftest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device, system and app values the account request headers carry, read from the framework.
 */
public class DeviceInfoUtils {
    private static final String TAG = "DeviceInfoUtils";

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getMarketName() {
        return SystemPropertiesHelper.get("ro.product.marketname", Build.MODEL);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** A large-screen device (smallest width of 600dp or more). */
    public static boolean getDeviceLsd(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static String getHardwareType(Context context) {
        return getDeviceLsd(context) ? "Pad" : "Mobile";
    }

    /** The fold state the system keeps; empty on a device that doesn't fold. */
    public static String getFoldMode(Context context) {
        try {
            String mode = Settings.Global.getString(context.getContentResolver(), "oplus_system_folding_mode");
            return mode == null ? "" : mode;
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
            return "";
        }
    }

    public static String getDeviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        return name == null ? Build.MODEL : name;
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** The region requests are served for: the locale's country. */
    public static String getMaskRegion() {
        return getCountry();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    /** "zh-CN,zh;q=0.9" style; an oversea client also accepts English. */
    public static String getAcceptLanguage(Context context, boolean overseaClient) {
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = configuration.locale != null ? configuration.locale : Locale.getDefault();
        String value = locale.toLanguageTag() + "," + locale.getLanguage() + ";q=0.9";
        return overseaClient && !"en".equals(locale.getLanguage()) ? value + ",en;q=0.8" : value;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getOsVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getOsVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static long getOsBuildTime() {
        return Build.TIME;
    }

    public static String getRpName() {
        return Build.PRODUCT;
    }

    public static String getRotaVersion() {
        return SystemPropertiesHelper.get("ro.build.version.ota", Build.DISPLAY);
    }

    /** No account app is installed here: no package. */
    public static String getAcPackage(Context context) {
        return "";
    }

    /** No account app is installed here: version 0. */
    public static int getAcVersion(Context context) {
        return 0;
    }

    public static String getHostPackage(Context context) {
        return context.getPackageName();
    }

    public static String getHostVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.versionName);
        } catch (Exception e) {
            AppLogger.log(TAG, e.toString());
            return "";
        }
    }
}
