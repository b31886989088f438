package com.ixtavio.ca.core.innerapi.provider;

import androidx.annotation.NonNull;

import com.ixtavio.feed.api.params.DownloadTrack;

import java.util.Collections;
import java.util.List;

/**
 * The tracking links of one package's download: the ad's click links with their click macros
 * filled, which the downloader hands to the market with the download.
 */
public class DownloadTrackImpl extends DownloadTrack {
    private final String packageName;
    private final List<String> trackUrls;

    public DownloadTrackImpl(String packageName, List<String> trackUrls) {
        this.packageName = packageName;
        this.trackUrls = trackUrls != null ? Collections.unmodifiableList(trackUrls) : Collections.<String>emptyList();
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getTrackUrls() {
        return trackUrls;
    }

    @NonNull
    @Override
    public String toString() {
        return "DownloadTrack{packageName=" + packageName + ", trackUrls=" + trackUrls + "}";
    }
}
