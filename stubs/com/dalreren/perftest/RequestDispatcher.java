// Stand-in for the app market's external download SDK (client side), which no registry serves: only
// what the app calls. There is no market on this machine, so every request to it fails or finds nothing.
package com.dalreren.perftest;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Sends requests to the market. No market here: each request is answered with a failure. */
public class RequestDispatcher {

    /** The request as the market's address: oaps://group/module?key=value... */
    public static String buildUrl(Context context, Map<String, Object> params) {
        Uri.Builder builder = new Uri.Builder().scheme("oaps");
        if (params != null) {
            Object group = params.get(ParamsBuilder.KEY_GROUP);
            Object module = params.get(ParamsBuilder.KEY_MODULE);
            builder.authority(group == null ? "" : String.valueOf(group));
            if (module != null) {
                builder.appendPath(String.valueOf(module));
            }
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null && !ParamsBuilder.KEY_GROUP.equals(e.getKey())
                        && !ParamsBuilder.KEY_MODULE.equals(e.getKey())) {
                    builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return builder.build().toString();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void dispatch(Context context, Map<String, Object> params, Callback2 callback) {
        if (callback != null) {
            callback.onFailure(new IllegalStateException("market not available: " + buildUrl(context, params)));
        }
    }

    /**
     * A query to the market's provider. There is no market provider here, so, as the content
     * resolver answers for a missing provider, there is no cursor (null).
     */
    public static Cursor query(Context context, Map<String, Object> params) {
        return null;
    }

    /** The same query answered later on the main thread (no market: no cursor). */
    public static void queryAsync(Context context, final Map<String, Object> params, final QueryCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(params, query(context, params)));
        }
    }

    /** Every row of the cursor as column name to value; a null cursor has no rows. Leaves it open. */
    public static List<Map<String, Object>> readRows(Cursor cursor) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (cursor == null || cursor.isClosed()) {
            return rows;
        }
        String[] columns = cursor.getColumnNames();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        row.put(columns[i], cursor.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        row.put(columns[i], cursor.getDouble(i));
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        row.put(columns[i], cursor.getBlob(i));
                        break;
                    case Cursor.FIELD_TYPE_NULL:
                        row.put(columns[i], null);
                        break;
                    default:
                        row.put(columns[i], cursor.getString(i));
                        break;
                }
            }
            rows.add(row);
        }
        return rows;
    }

    /** The first row, or an empty one when there is none. */
    public static Map<String, Object> firstRow(List<Map<String, Object>> rows) {
        return rows == null || rows.isEmpty() ? new HashMap<>() : rows.get(0);
    }

    /** A cursor of one row holding the map's entries, one column each. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Cursor toCursor(Map map) {
        Map<String, Object> values = map == null ? new HashMap<>() : map;
        String[] columns = values.keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            Object value = values.get(columns[i]);
            row[i] = value == null || value instanceof Number || value instanceof byte[] ? value : String.valueOf(value);
        }
        cursor.addRow(row);
        return cursor;
    }
}
