package com.dalreren.perftest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to a file on the calling thread and reports to the callback.
 */
public abstract class BaseDownloader {

    private static final int TIMEOUT_MS = 15000;

    protected void download(String url, String savePath, DownloadCallback callback) {
        File target = new File(savePath);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                callback.onDownloadFail(60001, "http status " + status, null);
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException | RuntimeException e) {
            FileUtils.deleteFile(target);
            callback.onDownloadFail(60002, "download failed", e);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        callback.onDownloadSuccess(target);
    }
}
