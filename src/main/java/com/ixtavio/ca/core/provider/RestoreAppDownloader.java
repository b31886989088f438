/*
 * Serves downloads by restoring an app through RestoreAppManager instead of fetching it.
 * startDownload pushes states 2, 4 and 6 at once, then calls the restore SDK and pushes 7 or 9
 * when it answers. Pause, remove and sync only log. Every state is built by createDownloadInfo,
 * which marks the info as a restore carrying the SDK result code, message and cost time.
 */
package com.ixtavio.ca.core.provider;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.provider.AppDownloader;
import com.ixtavio.ca.core.innerapi.provider.DownloadInfoImpl;
import com.ixtavio.ca.core.innerapi.provider.MarketRawDownloader;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.third.restore.app.api.RestoreAppManager;
import com.ixtavio.cmn.third.restore.app.api.params.IRestoreAppListener;
import com.ixtavio.cmn.third.restore.app.api.params.RestoreAppResponse;

import java.util.Set;

public class RestoreAppDownloader extends MarketRawDownloader {
    private final Context context;

    public RestoreAppDownloader(Context context) {
        // No market configs are passed to the base class, and this downloader always reports
        // support.
        super(context, null);
        this.context = context;
    }

    @Override
    public boolean support() {
        return true;
    }

    @Override
    public void sync(Set<String> remainPackageNames) {
        LogTool.d("RestoreAppDownloaderImpl", "sync: packageNames = " + remainPackageNames);
    }

    @Override
    public void onMarketDetailStarted() {
    }

    @Override
    public boolean isSupportCallBackTraceId() {
        return false;
    }

    @Override
    public void pauseDownload(String packageName) {
        LogTool.d("RestoreAppDownloaderImpl", "pauseDownload: packageName = " + packageName);
    }

    @Override
    public void removeDownload(String packageName) {
        LogTool.d("RestoreAppDownloaderImpl", "removeDownload: packageName = " + packageName);
    }

    @Override
    public void startDownload(final AppDownloader.Request request, final boolean reserve) {
        // Logging happens before the null check, so a null request is logged and then ignored.
        LogTool.d("RestoreAppDownloaderImpl", "startDownload: request = " + request + " reserve = " + reserve);

        if (request == null) {
            return;
        }

        // 依次推送状态,然后开始调用恢复应用SDK
        pushOnDownloadInfoChanged(createDownloadInfo(request, 2, 0, "", 0));
        pushOnDownloadInfoChanged(createDownloadInfo(request, 4, 0, "", 0));
        pushOnDownloadInfoChanged(createDownloadInfo(request, 6, 0, "", 0));

        // The callback captures the request, so the package name is read again when the SDK
        // answers.
        RestoreAppManager.getInstance(context).restoreApp(request.getPackageName(), new IRestoreAppListener() {
            @Override
            public void onRestoreFinished(int code, String msg, RestoreAppResponse restoreAppResponse) {
                LogTool.d("RestoreAppDownloaderImpl", "onRestoreFinished: code = " + code + " msg = " + msg + " restoreAppResponse = " + restoreAppResponse);
                // Success also holds when the code differs but the package is found installed
                // anyway. Otherwise state 9 carries the SDK code and message, and a null response
                // reports a cost time of 0.
                if (code == 1 || FeedUtilities.isAppExist(context, request.getPackageName())) {
                    //code==1即调用成功
                    pushOnDownloadInfoChanged(createDownloadInfo(request, 7, code, msg, restoreAppResponse == null ? 0 : restoreAppResponse.costTime));
                } else {
                    pushOnDownloadInfoChanged(createDownloadInfo(request, 9, code, msg, restoreAppResponse == null ? 0 : restoreAppResponse.costTime));
                }
            }
        });
    }

    /**
     * Builds the pushed info. Progress is 0 for states 0 and 2, 100 for 4, 6 and 7, and 0 for
     * anything else, so state 9 reads 0. Total length is -1, speed is 0 and no request is
     * attached.
     */
    private DownloadInfoImpl createDownloadInfo(AppDownloader.Request request, final int status, int errorCode, String msg, long costTime) {
        DownloadInfoImpl.RestoreAppInfo restoreAppInfo = new DownloadInfoImpl.RestoreAppInfo.Builder()
                .setUseRestoreApp(true)
                .setErrorCode(errorCode)
                .setErrorMsg(msg)
                .setCostTime(costTime)
                .build();
        return new DownloadInfoImpl.Builder()
                .setPackageName(request.getPackageName())
                .setState(status)
                .setProgress(status == 0 ||
                        status == 2 ? 0 :
                        (status == 4 ||
                                status == 6 ||
                                status == 7) ? 100 : 0f)
                .setTotalLength(-1L)
                .setSpeed(0L)
                .setRequest(null)
                .setRestoreAppInfo(restoreAppInfo)
                .build();
    }
}
