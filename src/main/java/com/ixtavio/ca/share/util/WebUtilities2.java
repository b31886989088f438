/*
 * Downloads a URL to a local path with a single GET request, and tests whether a string starts
 * with an http or https prefix; both methods are static and keep no state.
 */
package com.ixtavio.ca.share.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.net.NetRequest;
import com.ixtavio.cmn.func.acsdownload.DownloadRequest;
import com.ixtavio.cmn.func.acsdownload.DownloadResponse;
import com.ixtavio.cmn.func.acsdownload.DownloadTool;

public class WebUtilities2 {
    private static final String TAG = "WebUtilities";

    /**
     * Wraps the URL in a GET request and passes it to DownloadTool with the save path and save
     * type 0. Returns true only when a non-null response reports success; any Throwable is logged
     * and becomes false.
     */
    public static boolean downloadFile(Context context, String url, String path) {
        try {
            LogTool.d(TAG, "downloadFileFromUrl: url = " + url + ", savePath = " + path);
            NetRequest.Builder builder = new NetRequest.Builder().setUrl(url).setHttpMethod(
                    "GET");
            DownloadResponse downloadResponse = DownloadTool.download(context,
                    new DownloadRequest.Builder().setSavePath(path).setSaveType(0).setNetRequest(builder.build())
                            .build());
            return downloadResponse != null && downloadResponse.success;
        } catch (Throwable e) {
            LogTool.d(TAG, "downloadImageImpl: ", e);
            return false;
        }
    }
    public static boolean isHttpUrl(String str) {
        return !TextUtils.isEmpty(str) && (str.startsWith("http://") || str.startsWith("https://"));
    }
}
