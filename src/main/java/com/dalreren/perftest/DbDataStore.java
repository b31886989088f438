package com.dalreren.perftest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * DataStore on a SQLite database of its own. A table is made on its first write, with an id column
 * and the columns of that write (in their order), typeless as SQLite allows.
 */
public class DbDataStore extends SQLiteOpenHelper implements DataStore {
    private static final String DB_NAME = "db_adapter.db";

    public DbDataStore(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized int insert(String table, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        ensureTable(db, table, values);
        return (int) db.insert(table, null, values);
    }

    @Override
    public synchronized void save(String table, JSONObject value) {
        ContentValues values = new ContentValues();
        Iterator<String> keys = value.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, value.opt(key).toString());
        }
        SQLiteDatabase db = getWritableDatabase();
        ensureTable(db, table, values);
        db.beginTransaction();
        try {
            db.delete(table, null, null);
            db.insert(table, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public synchronized String[] query(String table, int limit) {
        SQLiteDatabase db = getReadableDatabase();
        if (!hasTable(db, table)) {
            return new String[0];
        }
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.query(table, null, null, null, null, null, "_id DESC", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getColumnCount() > 1 ? cursor.getString(1) : null);
            }
        }
        return rows.toArray(new String[0]);
    }

    private static boolean hasTable(SQLiteDatabase db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            return cursor.moveToFirst();
        }
    }

    private static void ensureTable(SQLiteDatabase db, String table, ContentValues values) {
        if (hasTable(db, table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE `").append(table)
                .append("` (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : values.keySet()) {
            sql.append(", `").append(column).append('`');
        }
        db.execSQL(sql.append(')').toString());
    }
}
