package com.dalreren.perftest;

import android.content.ContentValues;

import org.json.JSONObject;

/**
 * Rows kept by table name: insert adds one (answers its row id, or -1), save keeps one object as the
 * table's only row, query gives the first field of the newest rows, newest first.
 */
public interface DataStore {
    int insert(String table, ContentValues values);

    void save(String table, JSONObject value);

    String[] query(String table, int limit);
}
