package com.dalreren.perftest;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.heytap.webpro.preload.res.db.PreloadResBase;
import com.heytap.webpro.preload.res.db.entity.H5OfflineRecord;
import com.heytap.webpro.preload.res.entity.DownloadBean;
import com.heytap.webpro.preload.res.entity.DownloadParam;
import com.heytap.webpro.preload.res.utils.PreloadResFileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches a product's preload config ({"apps": [{appId, version, url, md5, patchUrl, oldVersion}]},
 * patchUrl turning oldVersion into version) and compares it with the packages stored locally: one
 * DownloadBean per app, a patch download when the local package is the patch's oldVersion, a full
 * one otherwise, none when the local package is current. Work runs on one background thread, in
 * call order; the callback is called there.
 */
public class ConfigRequest {

    private static final String TAG = "Preload_ConfigRequest";
    private static final int TIMEOUT_MS = 15000;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Map<Integer, String> localVersions = new HashMap<>();

    public interface Callback {
        void onSuccess(@NonNull List<DownloadBean> beans);

        void onError(String msg);
    }

    private static class Config {
        List<DownloadParam> apps;
    }

    /**
     * Reads the versions of the product's stored packages.
     */
    public void prepare(final String productCode) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                localVersions.clear();
                try {
                    for (H5OfflineRecord record : PreloadResBase.getInstance().getRecordDao().queryRecords(productCode)) {
                        localVersions.put(record.appId, record.groupVersion);
                    }
                } catch (RuntimeException e) {
                    PreloadLog.error(TAG, "read local records failed", e);
                }
            }
        });
    }

    public void requestConfig(final String productCode, final String configUrl, @NonNull final Callback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Config config;
                try {
                    config = new Gson().fromJson(fetch(configUrl), Config.class);
                } catch (Exception e) {
                    callback.onError("request config failed! " + e.getMessage());
                    return;
                }
                if (config == null || config.apps == null) {
                    callback.onError("config is empty");
                    return;
                }
                List<DownloadBean> beans = new ArrayList<>();
                for (DownloadParam param : config.apps) {
                    beans.add(toBean(productCode, param));
                }
                callback.onSuccess(beans);
            }
        });
    }

    private DownloadBean toBean(String productCode, DownloadParam param) {
        if (param == null || TextUtils.isEmpty(param.version) || TextUtils.isEmpty(param.url)) {
            return DownloadBean.skip(60009, "config item is illegal", true);
        }
        String localVersion = localVersions.get(param.appId);
        if (TextUtils.equals(localVersion, param.version)
                && PreloadResFileUtils.getResFile(productCode, param.appId, param.version).exists()) {
            return DownloadBean.skip(10001, "res is up to date", false);
        }
        param.isPatch = !TextUtils.isEmpty(param.patchUrl) && localVersion != null
                && TextUtils.equals(localVersion, param.oldVersion);
        if (!param.isPatch) {
            param.patchUrl = null;
            param.oldVersion = null;
        }
        return DownloadBean.download(param);
    }

    private static String fetch(String configUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(configUrl).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("http status " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return FileUtils3.readStreamToString(in);
            }
        } finally {
            connection.disconnect();
        }
    }
}
