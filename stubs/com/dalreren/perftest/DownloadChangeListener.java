// Stand-in for the app market's external download SDK (client side): the observer of one
// package's download state.
package com.dalreren.perftest;

import com.heytap.market.external.download.api.MarketDownloadInfo;

public interface DownloadChangeListener {
    void onChange(String pkgName, MarketDownloadInfo info, boolean flag);
}
