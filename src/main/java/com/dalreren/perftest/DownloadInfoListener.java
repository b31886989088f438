/*
 * Abstract ViewBinder fixed to a View, a String key and a possibly null MarketDownloadInfo;
 * subclasses supply bind.
 */
package com.dalreren.perftest;

import android.view.View;

import androidx.annotation.Nullable;

import com.heytap.market.external.download.api.MarketDownloadInfo;

public abstract class DownloadInfoListener implements ViewBinder<View, String, MarketDownloadInfo> {
    @Override
    public abstract void bind(View view, String key, @Nullable MarketDownloadInfo info);
}
