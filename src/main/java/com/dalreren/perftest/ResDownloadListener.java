package com.dalreren.perftest;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Result of an offline package update: the package file in place, or an error code, message and cause.
 */
public interface ResDownloadListener {
    void onSuccess(@NonNull File file);

    void onFailure(int errorCode, String errorMsg, Exception e);
}
