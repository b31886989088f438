package com.ixtavio.cmn.func.acsdownload;

import android.content.Context;

import com.ixtavio.cmn.an.net.NetRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Runs a download on the calling thread: fetches the request and saves the body to the save path
 * through a temporary file, so a failed download leaves no partial file behind.
 */
public final class DownloadTool {
    private static final int TIMEOUT_MS = 15000;

    private DownloadTool() {
    }

    public static DownloadResponse download(Context context, DownloadRequest request) {
        if (request == null || request.netRequest == null || request.savePath == null) {
            return new DownloadResponse(false, -1, "incomplete download request");
        }
        if (request.saveType != DownloadRequest.SAVE_TYPE_FILE) {
            return new DownloadResponse(false, -1, "unknown save type " + request.saveType);
        }
        NetRequest netRequest = request.netRequest;
        File target = new File(request.savePath);
        File temp = new File(request.savePath + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(netRequest.url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(netRequest.httpMethod);
            for (Map.Entry<String, String> header : netRequest.headerMap.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (netRequest.data != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(netRequest.data);
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return new DownloadResponse(false, code, "http " + code);
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return new DownloadResponse(false, code, "cannot create " + parent);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                return new DownloadResponse(false, code, "cannot save " + target);
            }
            return new DownloadResponse(true, code, null);
        } catch (IOException e) {
            return new DownloadResponse(false, -1, e.toString());
        } finally {
            temp.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
