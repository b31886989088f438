package com.heytap.webpro.preload.res.entity;

/**
 * One entry of the preload config answer: the download to start (mParam), or no download
 * (mParam null) with a result code and message, reported when isUpload is set.
 */
public class DownloadBean {
    public DownloadParam mParam;
    public boolean isUpload;
    public int code;
    public String msg;

    public static DownloadBean download(DownloadParam param) {
        DownloadBean bean = new DownloadBean();
        bean.mParam = param;
        return bean;
    }

    public static DownloadBean skip(int code, String msg, boolean isUpload) {
        DownloadBean bean = new DownloadBean();
        bean.code = code;
        bean.msg = msg;
        bean.isUpload = isUpload;
        return bean;
    }
}
