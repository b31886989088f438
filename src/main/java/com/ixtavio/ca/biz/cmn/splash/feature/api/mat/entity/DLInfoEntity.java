package com.ixtavio.ca.biz.cmn.splash.feature.api.mat.entity;

/**
 * One splash material to download: its id, url, content md5, size, and whether a video of it may
 * be cached over mobile data.
 */
public class DLInfoEntity {
    private int id;
    private String url;
    private String md5;
    private long matSize;
    private boolean videoLteCacheAble;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getMatSize() {
        return matSize;
    }

    public void setMatSize(long matSize) {
        this.matSize = matSize;
    }

    public boolean getVideoLteCacheAble() {
        return videoLteCacheAble;
    }

    public void setVideoLteCacheAble(boolean videoLteCacheAble) {
        this.videoLteCacheAble = videoLteCacheAble;
    }

    @Override
    public String toString() {
        return "DLInfoEntity{id=" + id + ", url=" + url + ", md5=" + md5 + ", matSize=" + matSize
                + ", videoLteCacheAble=" + videoLteCacheAble + "}";
    }
}
