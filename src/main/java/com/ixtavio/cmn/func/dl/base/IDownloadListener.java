package com.ixtavio.cmn.func.dl.base;

import com.ixtavio.cmn.func.dl.base.exception.DlException;

/**
 * A DownloadManager observer: told of each request's steps (queued, start, progress, pause,
 * cancel, complete, error).
 */
public interface IDownloadListener {

    void onQueued(DownloadRequest request, DownloadResponse response);

    void onStart(DownloadRequest request, DownloadResponse response);

    void onProgress(DownloadRequest request, DownloadResponse response);

    void onPause(DownloadRequest request, DownloadResponse response);

    void onCancle(DownloadRequest request, DownloadResponse response);

    void onComplete(DownloadRequest request, DownloadResponse response);

    void onError(DownloadRequest request, DownloadResponse response, DlException exception);
}
