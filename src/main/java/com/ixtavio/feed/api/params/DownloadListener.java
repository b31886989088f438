package com.ixtavio.feed.api.params;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.Map;

/**
 * The host's receiver of app download changes; nativeAd is the ad that started the download, if
 * known.
 */
public abstract class DownloadListener {

    public abstract void onDownloadChanged(@NonNull Context context, @NonNull DownloadInfo downloadInfo,
                                           @Nullable FeedNativeAd nativeAd, @Nullable Map<String, String> extra);
}
