package com.ixtavio.feed.api.params;

/**
 * A tracking change of an app download, passed on to Downloader's listeners
 * (Downloader.DownloadListener.onDownloadTrackChanged).
 */
public class DownloadTrack {
}
