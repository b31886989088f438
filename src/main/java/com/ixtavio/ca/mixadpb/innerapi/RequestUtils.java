package com.ixtavio.ca.mixadpb.innerapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Surface;
import android.view.WindowManager;

import com.ixtavio.cmn.an.logan.LogTool;

/**
 * Device facts an ad request header carries: android id, Wi-Fi MAC address, screen orientation,
 * network operator and the version of the app store that opens market links. Each answers "" (or
 * 0) when the system does not tell it.
 */
public final class RequestUtils {
    private static final String TAG = "RequestUtils";

    private RequestUtils() {
    }

    @SuppressLint("HardwareIds")
    public static String getAnId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id != null ? id : "";
        } catch (Exception e) {
            LogTool.w(TAG, "getAnId", e);
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
            String mac = info != null ? info.getMacAddress() : null;
            return mac != null ? mac : "";
        } catch (Exception e) {
            LogTool.w(TAG, "getMacAddress", e);
            return "";
        }
    }

    /**
     * How far the device is turned clockwise from its natural orientation: 0, 90, 180 or 270.
     * The display's rotation is counted the other way (its content turns against the device).
     */
    public static int getOriByClockWise(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int rotation = windowManager != null ? windowManager.getDefaultDisplay().getRotation() : Surface.ROTATION_0;
            return (360 - rotation * 90) % 360;
        } catch (Exception e) {
            LogTool.w(TAG, "getOriByClockWise", e);
            return 0;
        }
    }

    /** The network operator's MCC+MNC code, or "" without a mobile network. */
    public static String getNetOperator(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telephonyManager != null ? telephonyManager.getNetworkOperator() : null;
            return operator != null ? operator : "";
        } catch (Exception e) {
            LogTool.w(TAG, "getNetOperator", e);
            return "";
        }
    }

    public static String getAppStoreVerName(Context context) {
        PackageInfo info = getAppStoreInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getAppStoreVerCode(Context context) {
        PackageInfo info = getAppStoreInfo(context);
        return info != null ? info.versionCode : 0;
    }

    /**
     * The package of the app that opens "market://details" links, or null when none is installed.
     */
    private static PackageInfo getAppStoreInfo(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
            if (resolveInfo == null || resolveInfo.activityInfo == null) {
                return null;
            }
            return context.getPackageManager().getPackageInfo(resolveInfo.activityInfo.packageName, 0);
        } catch (Exception e) {
            LogTool.w(TAG, "getAppStoreInfo", e);
            return null;
        }
    }
}
