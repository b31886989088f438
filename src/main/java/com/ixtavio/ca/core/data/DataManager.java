package com.ixtavio.ca.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtavio.cmn.an.logan.LogTool;

/**
 * One per process: the ad SDK's local data. Its repository keeps the SDK's stored values; init
 * opens the store before the first ad request reads it.
 */
public final class DataManager {
    private static volatile DataManager sInstance;

    private final Repository repository;

    private DataManager(Context context) {
        repository = new Repository(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static DataManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataManager.class) {
                if (sInstance == null) {
                    sInstance = new DataManager(context);
                }
            }
        }
        return sInstance;
    }

    public Repository getRepository() {
        return repository;
    }

    public static final class Repository {
        private static final String TAG = "DataRepository";
        private static final String STORE = "ca_sdk_data";

        private final Context context;
        private volatile SharedPreferences store;

        Repository(Context context) {
            this.context = context;
        }

        public synchronized void init() {
            if (store == null) {
                store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
                LogTool.d(TAG, "init: " + store.getAll().size() + " values");
            }
        }

        public boolean isInitialized() {
            return store != null;
        }
    }
}
