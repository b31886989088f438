// Stand-in for the app market's external download SDK (client side): the infos a batch query answers
// when the market gave none, one not-started info per asked package.
package com.dalreren.perftest;

import com.heytap.market.external.download.api.MarketDownloadInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DownloadInfoUtils {
    private DownloadInfoUtils() {
    }

    public static Map<String, MarketDownloadInfo> createDefaultInfoMap(List<String> packageNames) {
        Map<String, MarketDownloadInfo> infos = new HashMap<>();
        if (packageNames != null) {
            for (String packageName : packageNames) {
                MarketDownloadInfo info = new MarketDownloadInfo();
                info.setPkgName(packageName);
                infos.put(packageName, info);
            }
        }
        return infos;
    }
}
