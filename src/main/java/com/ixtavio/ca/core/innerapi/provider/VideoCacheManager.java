package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;
import android.net.Uri;

import com.ixtavio.cmn.an.logan.LogTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One per process: caches ad videos ahead of play in the app's cache folder, one file per URL, on one
 * background thread. A cached video plays from its file (getVideoProxyUrl); else from its URL.
 * Listeners registered for a URL hear how much of it is cached as the download goes on.
 */
public final class VideoCacheManager {
    private static final String TAG = "VideoCacheManager";
    private static volatile VideoCacheManager sInstance;

    private final File mDir;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Map<String, List<VideoCacheListener>> mListeners = new ConcurrentHashMap<>();

    /** Told how much of a video is cached, in percent (100: all of it). */
    public interface VideoCacheListener {
        void onCacheAvailable(String url, int percentsAvailable);
    }

    private VideoCacheManager(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mDir = new File(appContext.getCacheDir(), "video_cache");
    }

    public static VideoCacheManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (VideoCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoCacheManager(context);
                }
            }
        }
        return sInstance;
    }

    public void cacheVideo(final String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        });
    }

    /** The listener hears the url's cache progress from now on; at once when it is cached already. */
    public void registerVideoCacheListener(VideoCacheListener listener, String url) {
        if (listener == null || url == null || url.isEmpty()) {
            return;
        }
        List<VideoCacheListener> listeners = mListeners.get(url);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            mListeners.put(url, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (fileFor(url).exists()) {
            listener.onCacheAvailable(url, 100);
            listeners.remove(listener);
        }
    }

    private void notifyProgress(String url, int percents) {
        List<VideoCacheListener> listeners = mListeners.get(url);
        if (listeners != null) {
            for (VideoCacheListener listener : listeners) {
                listener.onCacheAvailable(url, percents);
            }
        }
    }

    public String getVideoProxyUrl(String url) {
        if (url == null) {
            return null;
        }
        File file = fileFor(url);
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    private File fileFor(String url) {
        return new File(mDir, Integer.toHexString(url.hashCode()));
    }

    private void download(String url) {
        File file = fileFor(url);
        if (file.exists() || (!mDir.exists() && !mDir.mkdirs())) {
            return;
        }
        File part = new File(mDir, file.getName() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            long total = connection.getContentLength();
            long done = 0;
            int lastPercents = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percents = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                    if (percents != lastPercents) {
                        lastPercents = percents;
                        notifyProgress(url, percents);
                    }
                }
            }
            if (!part.renameTo(file)) {
                part.delete();
            } else {
                notifyProgress(url, 100);
                mListeners.remove(url);
            }
        } catch (Exception e) {
            LogTool.w(TAG, "cacheVideo failed: " + url, e);
            part.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
