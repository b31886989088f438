/*
 * Declares put, add and set, each with a variant that takes a whole map.
 */
package com.dalreren.perftest;

import java.util.Map;

public interface MapSink<K, V> {

    void put(K k, V v);

    void putAll(Map<K, V> map);

    void add(K k, V v);

    void addAll(Map<K, V> map);

    void set(K k, V v);

    void setAll(Map<K, V> map);
}
