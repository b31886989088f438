package com.dalreren.perftest;

import com.heytap.market.external.download.api.MarketDownloadInfo;

/** Told each change of an observed package's market download. */
public interface DownloadObserver {
    void onChange(String pkgName, MarketDownloadInfo info);
}
