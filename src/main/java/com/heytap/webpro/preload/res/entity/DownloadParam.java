package com.heytap.webpro.preload.res.entity;

/**
 * What to download for one offline package (appId) of a product: the full package at url, or the
 * patch at patchUrl that turns the local oldVersion into version. md5 is the full package's.
 */
public class DownloadParam {
    public int appId;
    public String version;
    public String url;
    public String md5;
    public boolean isPatch;
    public String patchUrl;
    public String oldVersion;

    @Override
    public String toString() {
        return "DownloadParam{appId=" + appId + ", version=" + version + ", url=" + url + ", md5=" + md5
                + ", isPatch=" + isPatch + ", patchUrl=" + patchUrl + ", oldVersion=" + oldVersion + '}';
    }
}
