package com.ixtavio.feed.api.params;

/**
 * State of one app download as the host sees it. state follows the download steps (0 none,
 * 2 waiting, 4 downloading, 6 downloaded, 7 installed, 9 failed, ...); progress is a percentage.
 */
public interface DownloadInfo {

    String getPackageName();

    int getState();

    float getProgress();

    /**
     * Size of the package in bytes, or -1 when unknown.
     */
    long getTotalLength();

    /**
     * Bytes per second.
     */
    long getSpeed();
}
