package com.ixtavio.feed.api.params;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.Map;

/**
 * The host's receiver of app download changes; nativeAd is the ad that started the download, if
 * known. Each hook does nothing unless overridden (the SDK's own listener calls super first).
 */
public abstract class DownloadListener {

    public void onDownloadChanged(@NonNull Context context, @NonNull DownloadInfo downloadInfo,
                                  @Nullable FeedNativeAd nativeAd, @Nullable Map<String, String> extra) {
    }

    /** A download was started for the ad object (the ad it was started from). */
    public void onDownloadStart(@NonNull Context context, @NonNull Object adObject, @Nullable Map<String, String> extra) {
    }
}
