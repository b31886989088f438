/*
 * Keeps a full in-memory copy of a database-backed KeyValueStore and serves every read from it.
 * The constructor loads all database entries into memory. After that, each write updates memory at
 * once and queues the matching database call on a single-thread executor, so database writes run
 * in the order they were issued but after the call returns. read and readAll also queue a database
 * read whose result is discarded, while get, query and getAll touch memory only.
 */
package com.dalreren.perftest;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class TwoLevelCache<K, V> implements KeyValueStore<K, V> {

    private final KeyValueStore<K, V> databaseCache;
    private final String databaseKey = "storage_database";
    private final String memoryKey = "storage_memory";
    private final KeyValueStore<K, V> memoryCache;
    private final ThreadPoolExecutor executor;
    /**
     * Fixed at false, so every readOnly check below passes and each write and read is also queued
     * to the database.
     */
    private final boolean readOnly = false;

    /**
     * Loading runs on the calling thread, reading all database entries before the constructor
     * returns.
     */
    @WorkerThread
    public TwoLevelCache(@NonNull KeyValueStore<K, V> databaseCache) {
        this.memoryCache = new InMemoryStore<K, V>();
        this.executor = ThreadUtils2.newSingleThreadExecutor("client_download_storage", true);
        this.databaseCache = databaseCache;
        loadFromDatabase();
    }

    private synchronized void loadFromDatabase() {
        Map<K, V> database = new HashMap<K, V>();
        Map<K, V> map = this.databaseCache.getAll();
        if (!map.isEmpty()) {
            Iterator<K> iterator = map.keySet().iterator();

            while (iterator.hasNext()) {
                K key = iterator.next();
                V value = map.get(key);
                // Entries with a null key are removed from the map returned by getAll and not
                // copied, while null values are still copied.
                if (key == null) {
                    iterator.remove();
                } else {
                    database.put(key, value);
                }
            }
        }

        this.memoryCache.insertEntries(database);
    }

    private void putNewEntry(@NonNull final K key, @NonNull final V value) {
        if (!this.readOnly) {
            executor.execute(() -> writeEntry(key, value));
        }
        // Memory is updated on the calling thread right away, so a following get sees the value
        // even before the queued database insert has run.
        this.memoryCache.insert(key, value);
    }

    private void putAllNew(@NonNull final Map<K, V> map) {
        if (!this.readOnly) {
            this.executor.execute(() -> writeAll(map));
        }
        this.memoryCache.insertEntries(map);
    }

    private void putAllSplit(@NonNull final Map<K, V> map) {
        Map<K, V> newEntries = new HashMap<K, V>();
        Map<K, V> updatedEntries = new HashMap<K, V>();
        Map<K, V> existingEntries = this.memoryCache.getAll();

        for (Map.Entry<K, V> entry : map.entrySet()) {
            K key = entry.getKey();
            V value = entry.getValue();
            // Classification uses one snapshot of memory taken before the loop, and entries with a
            // null value are dropped. For example, memory {a:1} and input {a:2, b:3, c:null} give
            // updates {a:2} and new entries {b:3}, and c is ignored.
            V memoryValue = existingEntries.get(key);
            if (value != null) {
                if (memoryValue != null) {
                    updatedEntries.put(key, value);
                } else {
                    newEntries.put(key, value);
                }
            }
        }

        // Updates are queued before inserts, so the database receives the update call first.
        if (!updatedEntries.isEmpty()) {
            updateAll(updatedEntries);
        }

        if (!newEntries.isEmpty()) {
            putAllNew(newEntries);
        }
    }

    private void updateEntry(@NonNull final K key, @NonNull final V value) {
        if (!this.readOnly) {
            this.executor.execute(() -> updateStoredEntry(key, value));
        }

        this.memoryCache.update(key, value);
    }

    private void updateAll(@NonNull final Map<K, V> map) {
        if (!this.readOnly) {
            this.executor.execute(() -> updateStoredAll(map));
        }

        this.memoryCache.updateEntries(map);
    }

    @Override
    public void insert(@NonNull K key, @NonNull V value) {
        this.put(key, value);
    }

    @Override
    public void update(@NonNull K key, @NonNull V value) {
        this.put(key, value);
    }

    public void put(@NonNull K key, @NonNull V value) {
        // A key already present in memory takes the update path, otherwise the insert path. Insert
        // and update both come here, so either public call can create or replace an entry.
        if (this.memoryCache.get(key) != null) {
            this.updateEntry(key, value);
        } else {
            this.putNewEntry(key, value);
        }
    }

    @Override
    public V read(@NonNull K key) {
        if (!this.readOnly) {
            // The queued database read's result is not used; the returned value comes from memory
            // alone.
            this.executor.execute(() -> readEntry(key));
        }

        return this.memoryCache.read(key);
    }

    @Override
    @SafeVarargs
    @NonNull
    public final Map<K, V> readAll(@NonNull K... keys) {
        if (!this.readOnly) {
            this.executor.execute(() -> readEntries(keys));
        }

        return this.memoryCache.readAll(keys);
    }

    @Override
    public void insertEntries(@NonNull Map<K, V> map) {
        this.putAllSplit(map);
    }

    @Override
    public void updateEntries(@NonNull Map<K, V> map) {
        this.putAllSplit(map);
    }

    @Override
    @SafeVarargs
    @NonNull
    public final Map<K, V> query(@NonNull K... keys) {
        return this.memoryCache.query(keys);
    }

    @Override
    @NonNull
    public Map<K, V> getAll() {
        return this.memoryCache.getAll();
    }

    private void readEntry(K key) {
        this.databaseCache.read(key);
    }

    private void readEntries(K[] keys) {
        this.databaseCache.readAll(keys);
    }

    private void writeEntry(K key, V value) {
        this.databaseCache.insert(key, value);
    }

    private void writeAll(Map<K, V> map) {
        this.databaseCache.insertEntries(map);
    }

    private void updateStoredEntry(K key, V value) {
        this.databaseCache.update(key, value);
    }

    private void updateStoredAll(Map<K, V> map) {
        this.databaseCache.updateEntries(map);
    }

    @Override
    public V get(@NonNull K key) {
        return memoryCache.get(key);
    }

    @NonNull
    public KeyValueStore<K, V> getMemoryCache() {
        return memoryCache;
    }
}
