package com.ixtavio.cmn.func.acsdownload;

/**
 * Outcome of a download: whether the file was saved, the HTTP code and, on failure, why.
 */
public class DownloadResponse {
    public final boolean success;
    public final int code;
    public final String errMsg;

    DownloadResponse(boolean success, int code, String errMsg) {
        this.success = success;
        this.code = code;
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return "DownloadResponse{success=" + success + ", code=" + code + ", errMsg='" + errMsg + "'}";
    }
}
