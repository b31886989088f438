package com.ixtavio.ca.core.innerapi.provider;

import androidx.annotation.NonNull;

import com.ixtavio.feed.api.params.DownloadInfo;

/**
 * Told of every state change a raw downloader sees.
 */
public interface RawDownloadListener {

    void onDownloadInfoChanged(@NonNull DownloadInfo info);
}
