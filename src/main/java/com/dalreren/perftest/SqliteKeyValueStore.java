package com.dalreren.perftest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A {@link StatStore} of String keys over one SQLite table (key, value), the values turned to text
 * by a {@link ValueConverter2}. The constructor reads the whole table into memory, so it runs off
 * the main thread; rows whose text does not decode are skipped.
 */
public class SqliteKeyValueStore<V> implements StatStore<String, V> {
    private static final String COLUMN_KEY = "key";
    private static final String COLUMN_VALUE = "value";

    private final SQLiteOpenHelper helper;
    private final String table;
    private final ValueConverter2<V> converter;
    private final Map<String, V> memory = new ConcurrentHashMap<>();

    @WorkerThread
    public SqliteKeyValueStore(@NonNull Context context, @NonNull String dbName, @NonNull final String table,
                               @NonNull ValueConverter2<V> converter) {
        this.table = table;
        this.converter = converter;
        this.helper = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + COLUMN_KEY + " TEXT PRIMARY KEY, "
                        + COLUMN_VALUE + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        load();
    }

    private void load() {
        try (Cursor cursor = helper.getReadableDatabase().query(table, new String[]{COLUMN_KEY, COLUMN_VALUE},
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                String key = cursor.getString(0);
                String text = cursor.getString(1);
                V value = key == null || text == null ? null : converter.decode(text);
                if (value != null) {
                    memory.put(key, value);
                }
            }
        } catch (RuntimeException e) {
            AppLogger.log("SqliteKeyValueStore", "load " + table + ": " + e);
        }
    }

    @Override
    public V get(@NonNull String key) {
        return memory.get(key);
    }

    @NonNull
    @Override
    public Map<String, V> getAll() {
        return new HashMap<>(memory);
    }

    @NonNull
    @Override
    public Map<String, V> getMemoryCache() {
        return memory;
    }

    @Override
    public void updateEntry(@NonNull String key, @NonNull V value) {
        memory.put(key, value);
        String text = converter.encode(value);
        if (text == null) {
            return;
        }
        ContentValues row = new ContentValues();
        row.put(COLUMN_KEY, key);
        row.put(COLUMN_VALUE, text);
        try {
            helper.getWritableDatabase().insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            AppLogger.log("SqliteKeyValueStore", "update " + key + ": " + e);
        }
    }

    @Override
    public void remove(@NonNull String key) {
        memory.remove(key);
        try {
            helper.getWritableDatabase().delete(table, COLUMN_KEY + " = ?", new String[]{key});
        } catch (RuntimeException e) {
            AppLogger.log("SqliteKeyValueStore", "remove " + key + ": " + e);
        }
    }
}
