package com.ixtavio.ca.core.monitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * One per process: the packages whose download the SDK follows until they are installed, and the
 * trace ids of ads whose market detail page the SDK opened, so that a download the market reports
 * without a request of ours is still taken as one of our ads' (isTracked).
 */
public final class PackageMonitor {
    private static final String TAG = "PackageMonitor";
    private static volatile PackageMonitor sInstance;

    private final Context context;
    private final Set<String> watchedPackages = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> trackedTraceIds = Collections.synchronizedSet(new HashSet<String>());
    private boolean receiverRegistered;

    private PackageMonitor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PackageMonitor getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PackageMonitor.class) {
                if (sInstance == null) {
                    sInstance = new PackageMonitor(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Follows the package until it is installed.
     */
    public void watchPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        watchedPackages.add(packageName);
        registerReceiverIfNeed();
    }

    public boolean isWatching(String packageName) {
        return packageName != null && watchedPackages.contains(packageName);
    }

    public boolean isTracked(String traceId) {
        return !TextUtils.isEmpty(traceId) && trackedTraceIds.contains(traceId);
    }

    /**
     * The market's detail page was opened for the ad's app: its downloads are the ad's.
     */
    public void onMarketDetailStarted(String packageName, FeedNativeAd nativeAd) {
        if (nativeAd != null && nativeAd.getExtraInfo() != null && !TextUtils.isEmpty(nativeAd.getExtraInfo().getTraceId())) {
            trackedTraceIds.add(nativeAd.getExtraInfo().getTraceId());
        }
        watchPackage(packageName);
    }

    /**
     * Opens the market deep link of the ad; on success the ad is tracked as onMarketDetailStarted.
     */
    public boolean startMarketDeeplink(String deeplinkUrl, FeedNativeAd nativeAd) {
        if (TextUtils.isEmpty(deeplinkUrl)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl));
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LogTool.w(TAG, "startMarketDeeplink: " + deeplinkUrl, e);
            return false;
        }
        String packageName = nativeAd != null && nativeAd.getAction() != null ? nativeAd.getAction().getPackageName() : null;
        onMarketDetailStarted(packageName, nativeAd);
        return true;
    }

    private synchronized void registerReceiverIfNeed() {
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        try {
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    Uri data = intent.getData();
                    String packageName = data != null ? data.getSchemeSpecificPart() : null;
                    if (packageName != null && watchedPackages.remove(packageName)) {
                        LogTool.i(TAG, "installed: " + packageName);
                    }
                }
            }, filter);
            receiverRegistered = true;
        } catch (Exception e) {
            LogTool.w(TAG, "registerReceiver: ", e);
        }
    }
}
