package com.dalreren.perftest;

import com.cdo.oaps.api.download.DownloadStatus;
import com.heytap.market.external.download.api.MarketDownloadInfo;
import com.heytap.market.external.download.api.MarketDownloadRequest;
import com.heytap.market.external.download.api.MarketDownloadStatus;

/**
 * Between the IPC download client's records and the market download API's: the client numbers a
 * status as the store does (DownloadStatus), the API names the same states (MarketDownloadStatus).
 */
public final class DownloadInfoConverter {
    private DownloadInfoConverter() {
    }

    /** The API's failure code for the client's: both report the store's codes, so it is the same. */
    public static int toErrorCode(int code) {
        return code;
    }

    /** The API's status of the client's status number; UNINITIALIZED for a number the store does not use. */
    public static MarketDownloadStatus toMarketStatus(int status) {
        return MarketDownloadStatus.valueOf(DownloadStatus.valueOf(status).name());
    }

    public static MarketDownloadInfo toMarketInfo(DownloadTaskInfo taskInfo) {
        MarketDownloadInfo info = new MarketDownloadInfo();
        info.setPkgName(taskInfo.getPackageName());
        info.setDownloadStatus(toMarketStatus(taskInfo.getStatus()));
        info.setFailedCode(taskInfo.getErrorCode());
        info.setPercent(taskInfo.getPercent());
        info.setSpeed(taskInfo.getSpeed());
        info.setTotalLength(taskInfo.getTotalLength());
        info.setClientTraceId(taskInfo.getClientTraceId());
        return info;
    }

    /** The client's download request for the API's: the package, reservation, token and trace id. */
    public static DownloadRequestBuilder toDownloadTask(MarketDownloadRequest request) {
        return DownloadRequestBuilder.newBuilder()
                .setPackageName(request.getPkgName())
                .setReserve(request.isReserve())
                .setDownloadToken(request.getToken())
                .setTraceId(request.getClientTraceId())
                .setChannel(request.getAdChannel())
                .build();
    }
}
