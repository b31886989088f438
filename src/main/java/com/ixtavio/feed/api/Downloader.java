package com.ixtavio.feed.api;

import androidx.annotation.NonNull;

import com.ixtavio.feed.api.params.DownloadInfo;
import com.ixtavio.feed.api.params.DownloadTrack;

import java.util.List;

/**
 * The ad SDK's app downloader as the host sees it (Providers.getDownloader()): start/pause/remove
 * downloads by package, query them, and listen to their changes.
 */
public abstract class Downloader {

    public abstract void addDownloadListener(DownloadListener downloadListener);

    public abstract boolean hasDownload(String downloadKey);

    public abstract void needMarketDownloaderListener(boolean needMarketListener);

    public abstract void pauseDownload(String pkgName);

    public abstract void queryDownloadInfos(DownloadInfosCallback downloadInfosCallback);

    public abstract void removeDownload(String pkgName);

    public abstract void removeDownloadListener(DownloadListener downloadListener);

    public abstract void resumeDownload(String pkgName);

    public abstract void resumeDownload(String pkgName, boolean reserve);

    /** Answers a query with the current downloads. */
    public interface DownloadInfosCallback {
        void onDownloadInfos(List<DownloadInfo> downloadInfos);
    }

    /** Told when a download changes, is removed, or its tracking changes. */
    public abstract static class DownloadListener {
        public abstract void onDownloadInfoChanged(@NonNull DownloadInfo downloadInfo);

        public abstract void onDownloadInfoRemoved(@NonNull DownloadInfo downloadInfo);

        public abstract void onDownloadTrackChanged(@NonNull DownloadTrack downloadTrack);
    }
}
