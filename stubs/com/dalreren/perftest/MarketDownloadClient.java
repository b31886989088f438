// Stand-in for the app market's external download SDK (client side): the download client. No app
// market is installed here, so every operation answers "not available" (code -101), a query finds
// no download, and observers are kept but never called.
package com.dalreren.perftest;

import com.heytap.market.external.download.api.MarketDownloadInfo;
import com.heytap.market.external.download.api.MarketDownloadRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketDownloadClient {
    public static final int CODE_NOT_AVAILABLE = -101;
    private static final String NOT_AVAILABLE = "market download not available";

    private final DownloadConfig config;
    private final Map<String, List<DownloadChangeListener>> observers = new HashMap<>();

    MarketDownloadClient(DownloadConfig config) {
        this.config = config;
    }

    public DownloadConfig getConfig() {
        return config;
    }

    public boolean isAvailable() {
        return false;
    }

    private static void refuse(ResponseCallback<DownloadResponse<Void>> callback) {
        if (callback != null) {
            callback.onResponse(new DownloadResponse<Void>(CODE_NOT_AVAILABLE, NOT_AVAILABLE));
        }
    }

    public void repairConnect(ResponseCallback<DownloadResponse<Void>> callback) {
        refuse(callback);
    }

    public void startDownload(MarketDownloadRequest request, ResponseCallback<DownloadResponse<Void>> callback,
                              Map<String, String> extras) {
        refuse(callback);
    }

    public void pauseDownload(MarketDownloadRequest request, ResponseCallback<DownloadResponse<Void>> callback) {
        refuse(callback);
    }

    public void cancelDownload(MarketDownloadRequest request, ResponseCallback<DownloadResponse<Void>> callback) {
        refuse(callback);
    }

    public void queryDownloadInfo(String pkgName, ResponseCallback<MarketDownloadInfo> callback) {
        if (callback != null) {
            callback.onResponse(null);
        }
    }

    /** The market's records of these packages: none, as there is no market here. */
    public void queryDownloadInfos(List<String> pkgNames, ResponseCallback<Map<String, MarketDownloadInfo>> callback) {
        if (callback != null) {
            callback.onResponse(new HashMap<String, MarketDownloadInfo>());
        }
    }

    public synchronized void addDownloadObserver(String pkgName, DownloadChangeListener listener) {
        if (pkgName == null || listener == null) {
            return;
        }
        List<DownloadChangeListener> list = observers.get(pkgName);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(pkgName, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeDownloadObserver(String pkgName, DownloadChangeListener listener) {
        List<DownloadChangeListener> list = observers.get(pkgName);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                observers.remove(pkgName);
            }
        }
    }
}
