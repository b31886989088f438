/*
 * Column-name constants for stored cache records: id, key and content.
 */
package com.dalreren.perftest;

public class CacheColumns {
    public static final String ID = "_id";
    public static final String KEY = "key";
    public static final String CONTENT = "content";
}
