// Stand-in for the vendor's video player SDK (com.oplus.tblplayer), which no registry serves. The
// player decodes nothing: it keeps the state the app drives (prepare, play, pause, seek, speed,
// looping), moves the position with the clock, completes at the media's duration and reports
// errors, all through the listeners the app sets, on the main thread.
package com.oplus.tblplayer.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oplus.tblplayer.misc.MediaUrl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pre-caching of media. The stand-in player decodes and fetches nothing, so a cache request ends
 * at once with nothing cached; the listeners hear its start and end.
 */
public final class TBLCacheManager {
    private static TBLCacheManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<CacheListener> listeners = new CopyOnWriteArrayList<>();

    private TBLCacheManager() {
    }

    public static synchronized TBLCacheManager getCacheManager(Context context, boolean multiProcess) {
        if (instance == null) {
            instance = new TBLCacheManager();
        }
        return instance;
    }

    public void registerCacheListener(CacheListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterCacheListener(CacheListener listener) {
        listeners.remove(listener);
    }

    public void startCache(MediaUrl mediaUrl, long startOffset, long length) {
        if (mediaUrl == null || mediaUrl.uri == null) {
            return;
        }
        final String url = mediaUrl.uri.toString();
        main.post(() -> {
            for (CacheListener l : listeners) {
                l.onCacheStart(url);
                l.onCacheEnd(url, 0);
            }
        });
    }

    public void stopCache(String url) {
        // requests end at once: nothing is running
    }

    public void stopAllCache() {
        // requests end at once: nothing is running
    }
}
