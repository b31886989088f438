package com.ixtavio.cmn.func.dl.base;

/**
 * A download's progress: bytes already on disk when it (re)started, bytes on disk now, and the
 * total when the server named it (-1 otherwise).
 */
public class DownloadResponse {
    public volatile long startLen;
    public volatile long downloadedLen;
    public volatile long totalLen = -1;

    @Override
    public String toString() {
        return "DownloadResponse{startLen=" + startLen + ", downloadedLen=" + downloadedLen + ", totalLen=" + totalLen + "}";
    }
}
