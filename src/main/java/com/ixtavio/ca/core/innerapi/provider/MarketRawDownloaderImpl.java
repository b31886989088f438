/*
 * Routes app download work between two downloaders behind the MarketRawDownloader interface. The
 * constructor chooses a main downloader once. A restore-app downloader handles only requests and
 * info updates flagged for restoring an app. Pause, remove, sync and the remaining queries always
 * go to the main one. Listeners are registered on both, so progress from either path reaches them.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;

import com.dalreren.perftest.MarketDownloadClient;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.provider.DefaultMarketRawDownloader;
import com.ixtavio.ca.core.provider.MarketRawDownloaderImpl2;
import com.ixtavio.ca.core.provider.RestoreAppDownloader;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Set;

public class MarketRawDownloaderImpl extends MarketRawDownloader {
    private static final String TAG = "MarketRawDownloaderImpl";
    private final MarketRawDownloader mMarketRawDownloader;
    /**
     * Used only when a request or download info is flagged for restore-app; otherwise it is idle
     * apart from listener registration.
     */
    private final MarketRawDownloader mRestoreAppDownloader;

    /**
     * Referencing MarketDownloadClient.class fails with a Throwable when that class cannot be loaded, so a normal
     * return means it is present.
     */
    private static boolean isDownloaderSdkExist() {
        try {
            boolean check = true;
            LogTool.i(TAG, "isDownloaderSdkExist: name = " + MarketDownloadClient.class.getName());
            return check;
        } catch (Throwable e) {
            LogTool.d(TAG, "isDownloaderSdkExist: " + FeedUtilities.getExceptionMessage(e));
            return false;
        }
    }

    public MarketRawDownloaderImpl(final Context context, MarketDownloadConfigs configs) {
        super(context, configs);
        // The SDK check runs only when the configured type is 2, because && short-circuits; if
        // either condition fails, the default downloader is used. The anonymous subclass makes the
        // SDK-backed downloader ask this wrapper whether the app is in the foreground.
        this.mMarketRawDownloader = (configs.marketDownloaderType == 2) && isDownloaderSdkExist() ? new MarketRawDownloaderImpl2(context, configs) {
            @Override
            public boolean isForeground(Context context) {
                return MarketRawDownloaderImpl.this.isForeground(context);
            }
        } : new DefaultMarketRawDownloader(context, configs);
        this.mRestoreAppDownloader = new RestoreAppDownloader(context);
    }

    @Override
    public void addDownloadListener(RawDownloadListener listener) {
        // Both downloaders get the same listener so events from either route reach it;
        // removeDownloadListener mirrors this.
        mMarketRawDownloader.addDownloadListener(listener);
        mRestoreAppDownloader.addDownloadListener(listener);
    }

    @Override
    public void pauseDownload(String adUid) {
        mMarketRawDownloader.pauseDownload(adUid);
    }

    @Override
    public void pushOnDownloadInfoChanged(DownloadInfoImpl downloadInfo) {
        // A null info, or one without restore-app info, goes to the main downloader.
        if (downloadInfo != null && downloadInfo.getRestoreAppInfo() != null && downloadInfo.getRestoreAppInfo().useRestoreApp) {
            mRestoreAppDownloader.pushOnDownloadInfoChanged(downloadInfo);
        } else {
            mMarketRawDownloader.pushOnDownloadInfoChanged(downloadInfo);
        }
    }

    @Override
    public void removeDownload(String adUid) {
        mMarketRawDownloader.removeDownload(adUid);
    }

    @Override
    public void removeDownloadListener(RawDownloadListener listener) {
        mMarketRawDownloader.removeDownloadListener(listener);
        mRestoreAppDownloader.removeDownloadListener(listener);
    }

    @Override
    public void startDownload(AppDownloader.Request request, boolean needReward) {
        // A null request falls through to the main downloader.
        if (request != null && request.getUseRestoreApp()) {
            mRestoreAppDownloader.startDownload(request, needReward);
        } else {
            mMarketRawDownloader.startDownload(request, needReward);
        }
    }

    @Override
    public void pauseDownload(AppDownloader.Request request) {
        mMarketRawDownloader.pauseDownload(request);
    }

    @Override
    public void removeDownload(AppDownloader.Request request) {
        mMarketRawDownloader.removeDownload(request);
    }

    @Override
    public boolean isSupportCallBackTraceId() {
        return mMarketRawDownloader.isSupportCallBackTraceId();
    }

    @Override
    public void onMarketDetailStarted() {
        mMarketRawDownloader.onMarketDetailStarted();
    }

    @Override
    public void setNeedPushOnDownloadInfoChanged(boolean need) {
        mMarketRawDownloader.setNeedPushOnDownloadInfoChanged(need);
    }

    @Override
    public boolean support() {
        return mMarketRawDownloader.support();
    }

    @Override
    public void sync(Set<String> set) {
        mMarketRawDownloader.sync(set);
    }
}
