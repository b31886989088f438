package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Caches the resources of ads' web pages ahead of a click, in the app's cache folder, one file per
 * URL. Work runs on one background thread; while the SDK is paused, queued work waits for resume.
 */
public class WebCache {
    private static final String TAG = "WebCache";

    private final Context mContext;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final List<Runnable> mPending = new ArrayList<>();
    private File mDir;
    private boolean mPaused;

    public WebCache(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized void init() {
        if (mDir == null) {
            mDir = new File(mContext.getCacheDir(), "web_cache");
            if (!mDir.exists() && !mDir.mkdirs()) {
                LogTool.w(TAG, "init: cannot create " + mDir);
            }
        }
    }

    public synchronized void execute(Runnable runnable) {
        if (mPaused) {
            mPending.add(runnable);
        } else {
            mExecutor.execute(runnable);
        }
    }

    public void startCacheResource(final String url) {
        init();
        execute(new Runnable() {
            @Override
            public void run() {
                cache(url);
            }
        });
    }

    public synchronized void pause() {
        mPaused = true;
    }

    public synchronized void resume() {
        mPaused = false;
        for (Runnable runnable : mPending) {
            mExecutor.execute(runnable);
        }
        mPending.clear();
    }

    private void cache(String url) {
        File file = new File(mDir, Integer.toHexString(url.hashCode()));
        File tmp = new File(mDir, Integer.toHexString(url.hashCode()) + ".tmp");
        if (file.exists()) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (Exception e) {
            LogTool.w(TAG, "cache failed: " + url, e);
            tmp.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
