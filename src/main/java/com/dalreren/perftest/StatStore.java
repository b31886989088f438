package com.dalreren.perftest;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Values by key, held in memory and, for the entries written through {@link #updateEntry}, kept
 * in a database too. Reads answer from memory.
 */
public interface StatStore<K, V> {
    V get(@NonNull K key);

    @NonNull
    Map<K, V> getAll();

    /** The memory side: what is put here is read back but not kept across a restart. */
    @NonNull
    Map<K, V> getMemoryCache();

    /** Writes the entry to memory and to the database. */
    void updateEntry(@NonNull K key, @NonNull V value);

    /** Drops the entry from memory and from the database. */
    void remove(@NonNull K key);
}
