package com.ixtavio.cmn.func.dl.base;

import android.content.Context;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One file to download: url, target dir and file name, the content md5 to check (may be empty),
 * and whether it may use mobile data. Each built request gets its own downloadId.
 */
public class DownloadRequest {
    private static final AtomicLong sNextId = new AtomicLong();

    public final long downloadId;
    public final String url;
    public final String dirPath;
    public final String fileName;
    public final String md5;
    public final boolean allowMobileDownload;
    public final Context context;

    private DownloadRequest(Builder builder, Context context) {
        downloadId = sNextId.incrementAndGet();
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
        md5 = builder.md5;
        allowMobileDownload = builder.allowMobileDownload;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public File getTargetFile() {
        return new File(dirPath, fileName);
    }

    @Override
    public String toString() {
        return "DownloadRequest{id=" + downloadId + ", url=" + url + ", file=" + dirPath + "/" + fileName
                + ", allowMobile=" + allowMobileDownload + "}";
    }

    public static class Builder {
        private final String url;
        private String dirPath;
        private String fileName;
        private String md5;
        private boolean allowMobileDownload = true;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setAllowMobileDownload(boolean allowMobileDownload) {
            this.allowMobileDownload = allowMobileDownload;
            return this;
        }

        public Builder setDirPath(String dirPath) {
            this.dirPath = dirPath;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        /** A request needs a url, a dir and a file name. */
        public DownloadRequest build(Context context) {
            if (url == null || url.isEmpty() || dirPath == null || fileName == null || fileName.isEmpty()) {
                throw new IllegalArgumentException("DownloadRequest needs url, dirPath and fileName");
            }
            return new DownloadRequest(this, context);
        }
    }
}
