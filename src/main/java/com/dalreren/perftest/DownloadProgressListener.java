package com.dalreren.perftest;

/**
 * Hears a download's body being read: progress (percent, or -1 when the length is unknown, and the
 * bytes read so far), completion, and failure (a timeout or a body closed before its end).
 */
public interface DownloadProgressListener {
    void onProgress(int percent, long bytesRead);

    void onComplete();

    void onFailed();
}
