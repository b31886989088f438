package com.dalreren.perftest;

import androidx.annotation.Nullable;

import com.heytap.webpro.preload.res.db.PreloadResBase;
import com.heytap.webpro.preload.res.db.entity.H5OfflineRecord;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory index of the offline resource records by product and url; a product's stored
 * records are read from the preload database on its first lookup.
 */
public final class PreloadResCache {

    private static final PreloadResCache INSTANCE = new PreloadResCache();

    private final Map<String, Map<String, H5OfflineRecord>> records = new ConcurrentHashMap<>();
    private final Set<String> loaded = ConcurrentHashMap.newKeySet();

    private PreloadResCache() {
    }

    public static PreloadResCache getInstance() {
        return INSTANCE;
    }

    /**
     * Puts one package's records, replacing the ones the package had before.
     */
    public void putRecords(String productCode, List<H5OfflineRecord> list) {
        Map<String, H5OfflineRecord> byUrl = recordsOf(productCode);
        synchronized (byUrl) {
            for (H5OfflineRecord record : list) {
                Iterator<H5OfflineRecord> it = byUrl.values().iterator();
                while (it.hasNext()) {
                    if (it.next().appId == record.appId) {
                        it.remove();
                    }
                }
            }
            for (H5OfflineRecord record : list) {
                if (record.url != null) {
                    byUrl.put(record.url, record);
                }
            }
        }
    }

    /**
     * The record of the url (exact, else without query and fragment), or null.
     */
    @Nullable
    public H5OfflineRecord getRecord(String productCode, String url) {
        if (url == null) {
            return null;
        }
        Map<String, H5OfflineRecord> byUrl = recordsOf(productCode);
        if (loaded.add(productCode)) {
            List<H5OfflineRecord> stored = PreloadResBase.getInstance().getRecordDao().queryRecords(productCode);
            synchronized (byUrl) {
                for (H5OfflineRecord record : stored) {
                    if (record.url != null && !byUrl.containsKey(record.url)) {
                        byUrl.put(record.url, record);
                    }
                }
            }
        }
        H5OfflineRecord record = byUrl.get(url);
        if (record == null) {
            String plain = url;
            int cut = plain.indexOf('#');
            if (cut >= 0) {
                plain = plain.substring(0, cut);
            }
            cut = plain.indexOf('?');
            if (cut >= 0) {
                plain = plain.substring(0, cut);
            }
            record = byUrl.get(plain);
        }
        return record;
    }

    private Map<String, H5OfflineRecord> recordsOf(String productCode) {
        Map<String, H5OfflineRecord> byUrl = records.get(productCode);
        if (byUrl == null) {
            records.putIfAbsent(productCode, new ConcurrentHashMap<String, H5OfflineRecord>());
            byUrl = records.get(productCode);
        }
        return byUrl;
    }
}
