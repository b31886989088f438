/*
 * Callbacks that report a download's progress, the finished file or the failure.
 */
package com.dalreren.perftest;

import java.io.File;

/**
 * 下载资源监听类
 */
public interface DownloadListener {

    void onProgress(long current, Long total);

    void onSuccess(File file);

    void onError(Exception e);
}
