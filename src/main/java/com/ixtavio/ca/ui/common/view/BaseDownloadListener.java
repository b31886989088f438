package com.ixtavio.ca.ui.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.params.DownloadInfo;
import com.ixtavio.feed.api.params.DownloadListener;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.Map;

/**
 * The common UI's download listener: when an ad's app is installed (state 7) and the feature is on,
 * it shows the "installed" toast over the foreground page with the app's name and icon.
 */
public abstract class BaseDownloadListener extends DownloadListener {
    private static final String TAG = "BaseDownloadListener";
    private static final int STATE_INSTALLED = 7;

    public abstract boolean isInstalledFeatureEnable(@NonNull Context context, @NonNull DownloadInfo downloadInfo,
                                                     @Nullable FeedNativeAd feedNativeAd, @Nullable Map<String, String> extra);

    public abstract void showInstalledToast(@NonNull FrameLayout rootView, @NonNull DownloadInfo downloadInfo,
                                            @Nullable FeedNativeAd feedNativeAd, @NonNull String appName, @Nullable Drawable appIcon);

    public abstract int getActionTextColor(Context context);

    @Override
    public void onDownloadChanged(@NonNull Context context, @NonNull DownloadInfo downloadInfo,
                                  @Nullable FeedNativeAd nativeAd, @Nullable Map<String, String> extra) {
        super.onDownloadChanged(context, downloadInfo, nativeAd, extra);
        if (downloadInfo.getState() != STATE_INSTALLED || !isInstalledFeatureEnable(context, downloadInfo, nativeAd, extra)) {
            return;
        }
        Activity activity = Providers.getInstance(context).getActivityHolder().getForegroundActivity();
        View content = activity != null ? activity.findViewById(android.R.id.content) : null;
        if (!(content instanceof FrameLayout)) {
            return;
        }
        String appName = downloadInfo.getPackageName();
        Drawable icon = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(downloadInfo.getPackageName(), 0);
            appName = String.valueOf(pm.getApplicationLabel(info));
            icon = pm.getApplicationIcon(info);
        } catch (Exception e) {
            LogTool.d(TAG, "app info of " + downloadInfo.getPackageName() + ": " + e);
        }
        showInstalledToast((FrameLayout) content, downloadInfo, nativeAd, appName, icon);
    }
}
