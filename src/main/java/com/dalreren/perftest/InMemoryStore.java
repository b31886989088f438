package com.dalreren.perftest;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * A {@link KeyValueStore} held in memory only. Reads answer copies, so callers may change what
 * they get. Null values are kept.
 */
public class InMemoryStore<K, V> implements KeyValueStore<K, V> {
    private final Map<K, V> map = new HashMap<>();

    @Override
    public synchronized void insert(@NonNull K key, @NonNull V value) {
        map.put(key, value);
    }

    @Override
    public synchronized void update(@NonNull K key, @NonNull V value) {
        map.put(key, value);
    }

    @Override
    public synchronized V read(@NonNull K key) {
        return map.get(key);
    }

    @Override
    @SafeVarargs
    @NonNull
    public final synchronized Map<K, V> readAll(@NonNull K... keys) {
        Map<K, V> result = new HashMap<>();
        for (K key : keys) {
            if (map.containsKey(key)) {
                result.put(key, map.get(key));
            }
        }
        return result;
    }

    @Override
    public synchronized void insertEntries(@NonNull Map<K, V> entries) {
        map.putAll(entries);
    }

    @Override
    public synchronized void updateEntries(@NonNull Map<K, V> entries) {
        map.putAll(entries);
    }

    @Override
    @SafeVarargs
    @NonNull
    public final Map<K, V> query(@NonNull K... keys) {
        return readAll(keys);
    }

    @Override
    @NonNull
    public synchronized Map<K, V> getAll() {
        return new HashMap<>(map);
    }

    @Override
    public synchronized V get(@NonNull K key) {
        return map.get(key);
    }
}
