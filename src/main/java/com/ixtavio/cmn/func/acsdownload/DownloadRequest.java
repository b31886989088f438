package com.ixtavio.cmn.func.acsdownload;

import com.ixtavio.cmn.an.net.NetRequest;

/**
 * A download: the request to fetch and where to save what it returns.
 */
public class DownloadRequest {
    /**
     * Save the body as a file at savePath.
     */
    public static final int SAVE_TYPE_FILE = 0;

    public final NetRequest netRequest;
    public final String savePath;
    public final int saveType;

    private DownloadRequest(Builder builder) {
        netRequest = builder.netRequest;
        savePath = builder.savePath;
        saveType = builder.saveType;
    }

    public static class Builder {
        private NetRequest netRequest;
        private String savePath;
        private int saveType = SAVE_TYPE_FILE;

        public Builder setNetRequest(NetRequest netRequest) {
            this.netRequest = netRequest;
            return this;
        }

        public Builder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder setSaveType(int saveType) {
            this.saveType = saveType;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
