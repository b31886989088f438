package com.dalreren.perftest;

import androidx.annotation.NonNull;

import com.heytap.webpro.preload.res.entity.DownloadParam;

import java.io.File;

/**
 * Updates one offline package of a product with PreloadResDownloader and reports to the listener.
 */
public class ResDownloadTask implements DownloadCallback {

    private final PreloadResDownloader downloader;
    private final ResDownloadListener listener;

    public ResDownloadTask(@NonNull String productCode, @NonNull DownloadParam param, @NonNull ResDownloadListener listener) {
        this.listener = listener;
        this.downloader = new PreloadResDownloader(productCode, param, this);
    }

    public void startDownload() {
        downloader.startDownload();
    }

    @Override
    public void onDownloadSuccess(@NonNull File downloadFile) {
        listener.onSuccess(downloadFile);
    }

    @Override
    public void onDownloadFail(int code, String msg, Exception e) {
        listener.onFailure(code, msg, e);
    }
}
