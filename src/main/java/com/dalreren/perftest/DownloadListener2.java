/*
 * Callback reporting a change for a non-null key, with optional market download info and a flag.
 */
package com.dalreren.perftest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.market.external.download.api.MarketDownloadInfo;

public interface DownloadListener2 {
    void onChange(@NonNull String key, @Nullable MarketDownloadInfo downloadInfo, boolean flag);
}
