package com.dalreren.perftest;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Result of a file download: the saved file, or an error code, message and cause.
 */
public interface DownloadCallback {
    void onDownloadSuccess(@NonNull File downloadFile);

    void onDownloadFail(int code, String msg, Exception e);
}
