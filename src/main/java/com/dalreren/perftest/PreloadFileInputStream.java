package com.dalreren.perftest;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The stream of an offline resource handed to the WebView; a read failure is reported to the
 * uploader as a failed replacement of the url.
 */
public class PreloadFileInputStream extends FileInputStream {

    private final String url;
    @Nullable private final PreloadCallback uploader;
    private boolean failureReported;

    public PreloadFileInputStream(File file, String url, @Nullable PreloadCallback uploader) throws FileNotFoundException {
        super(file);
        this.url = url;
        this.uploader = uploader;
    }

    @Override
    public int read() throws IOException {
        try {
            return super.read();
        } catch (IOException e) {
            reportFailure();
            throw e;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        try {
            return super.read(b, off, len);
        } catch (IOException e) {
            reportFailure();
            throw e;
        }
    }

    private void reportFailure() {
        if (uploader != null && !failureReported) {
            failureReported = true;
            uploader.preloadResInterceptorFailed(url);
        }
    }
}
