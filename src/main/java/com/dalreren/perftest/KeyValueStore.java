package com.dalreren.perftest;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * A store of values by key: single and bulk insert and update, reads of one key, of several keys
 * (readAll, query) and of everything.
 */
public interface KeyValueStore<K, V> {
    void insert(@NonNull K key, @NonNull V value);

    void update(@NonNull K key, @NonNull V value);

    V read(@NonNull K key);

    @NonNull
    Map<K, V> readAll(@NonNull K... keys);

    void insertEntries(@NonNull Map<K, V> map);

    void updateEntries(@NonNull Map<K, V> map);

    @NonNull
    Map<K, V> query(@NonNull K... keys);

    @NonNull
    Map<K, V> getAll();

    V get(@NonNull K key);
}
