package com.heytap.common.ad.market.interf;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.common.ad.market.bean.ApkDownInfo;

/**
 * Hears about the market download of one package (or several, comma-separated).
 */
public interface IDownloadObserver {
    @Nullable
    String getPkgName();

    void onDownloadStart();

    void onUpdate(@NonNull ApkDownInfo apkDownInfo);

    /** The stored state of the download, given when the observer asks to be brought up to date. */
    void refreshState(@Nullable ApkDownInfo apkDownInfo);
}
