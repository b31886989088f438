package com.ixtavio.ca.core.provider;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.provider.AppDownloader;
import com.ixtavio.ca.core.innerapi.provider.DownloadInfoImpl;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.Downloader;
import com.ixtavio.feed.api.params.DownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The market downloader's record of its downloads: the request of each download key and the last
 * state of each package. Asynchronous reads answer on the computation pool.
 */
public class DownloadStore {

    /** Answer of getRequest: the kept request, or null. */
    public interface RequestCallback {
        void onRequest(@Nullable AppDownloader.Request request);
    }

    /** Answer of queryDownloadInfoAsync, only when a state is kept. */
    public interface DownloadInfoCallback {
        void onDownloadInfo(@NonNull DownloadInfoImpl info);
    }

    private final Context context;
    private final Map<String, AppDownloader.Request> requests = new ConcurrentHashMap<>();
    private final Map<String, Boolean> reserves = new ConcurrentHashMap<>();
    private final Map<String, DownloadInfoImpl> downloadInfos = new ConcurrentHashMap<>();

    public DownloadStore(Context context) {
        this.context = context;
    }

    public void putRequest(AppDownloader.Request request, boolean reserve) {
        String key = keyOf(request);
        if (key == null) {
            return;
        }
        requests.put(key, request);
        reserves.put(key, reserve);
    }

    /**
     * Replaces the kept request of the same key, keeping its reserve flag.
     */
    public void updateRequest(AppDownloader.Request request) {
        String key = keyOf(request);
        if (key == null) {
            return;
        }
        requests.put(key, request);
        if (!reserves.containsKey(key)) {
            reserves.put(key, false);
        }
    }

    /**
     * The kept request of the key. With removeIfAbsent, a key without a request also loses its
     * kept state, as nothing follows it any more.
     */
    @Nullable
    public AppDownloader.Request peekRequest(String downloadKey, boolean removeIfAbsent) {
        if (downloadKey == null) {
            return null;
        }
        AppDownloader.Request request = requests.get(downloadKey);
        if (request == null && removeIfAbsent) {
            downloadInfos.remove(downloadKey);
        }
        return request;
    }

    public void getRequest(final String downloadKey, final RequestCallback callback) {
        if (callback == null) {
            return;
        }
        ThreadPoolTool.computation().execute(new Runnable() {
            @Override
            public void run() {
                callback.onRequest(downloadKey != null ? requests.get(downloadKey) : null);
            }
        });
    }

    public void putDownloadInfo(DownloadInfoImpl info) {
        if (info != null && info.getPackageName() != null) {
            downloadInfos.put(info.getPackageName(), info);
        }
    }

    @Nullable
    public DownloadInfoImpl getDownloadInfo(String downloadKey) {
        return downloadKey != null ? downloadInfos.get(downloadKey) : null;
    }

    /**
     * The kept state of the key; with orIdle, a key without one gets the idle state (0) with its
     * request.
     */
    @Nullable
    public DownloadInfoImpl loadDownloadInfo(String downloadKey, boolean orIdle) {
        DownloadInfoImpl info = getDownloadInfo(downloadKey);
        if (info == null && orIdle && downloadKey != null) {
            info = new DownloadInfoImpl.Builder().setPackageName(downloadKey).setState(0)
                    .setRequest(requests.get(downloadKey)).build();
        }
        return info;
    }

    public void queryDownloadInfos(final Downloader.DownloadInfosCallback callback) {
        if (callback == null) {
            return;
        }
        ThreadPoolTool.computation().execute(new Runnable() {
            @Override
            public void run() {
                List<DownloadInfo> list = new ArrayList<DownloadInfo>(downloadInfos.values());
                callback.onDownloadInfos(list);
            }
        });
    }

    public void queryDownloadInfoAsync(final String packageName, final DownloadInfoCallback callback) {
        if (packageName == null || callback == null) {
            return;
        }
        ThreadPoolTool.computation().execute(new Runnable() {
            @Override
            public void run() {
                DownloadInfoImpl info = downloadInfos.get(packageName);
                if (info != null) {
                    callback.onDownloadInfo(info);
                }
            }
        });
    }

    @Nullable
    private static String keyOf(AppDownloader.Request request) {
        if (request == null) {
            return null;
        }
        return request.getDownloadKey() != null ? request.getDownloadKey() : request.getPackageName();
    }
}
