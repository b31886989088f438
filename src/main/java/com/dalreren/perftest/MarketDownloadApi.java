package com.dalreren.perftest;

import com.heytap.market.external.download.api.MarketDownloadInfo;
import com.heytap.market.external.download.api.MarketDownloadRequest;

import java.util.List;
import java.util.Map;

/**
 * The market download client's operations on the market's download service: availability,
 * download queries, observers of a package's download, the download operations and the CTA check.
 * Each answer comes through its callback.
 */
public interface MarketDownloadApi {
    boolean isAvailable();

    void queryDownloadInfos(List<String> pkgNames, ResponseCallback<Map<String, MarketDownloadInfo>> callback);

    boolean supportIncremental();

    void pauseDownload(String pkgName);

    void cancelDownload(String pkgName);

    void startDownload(MarketDownloadRequest request, ResponseCallback<ResponseResult<Void>> callback);

    void cancelAll(ResponseCallback<ResponseResult<Void>> callback);

    void resumeDownload(MarketDownloadRequest request, ResponseCallback<ResponseResult<Void>> callback);

    void queryDownloadCount(ResponseCallback<ResponseResult<Integer>> callback);

    void queryDownloadInfo(String pkgName, ResponseCallback<MarketDownloadInfo> callback);

    void reserveDownload(MarketDownloadRequest request, ResponseCallback<ResponseResult<Void>> callback);
}
