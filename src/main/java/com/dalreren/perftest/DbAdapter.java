/*
 * Writes record and log rows as content values and keeps one integer wrapped in a JSON object.
 * Table names come from the DbTableInfo picked by app id, and rows go to a DbDataStore. One
 * instance is shared through getInstance, and its tables and store are fixed when it is built.
 */
package com.dalreren.perftest;

import android.content.ContentValues;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据库辅助对象。
 */
public class DbAdapter {
    private static final String TAG = "DbAdapter";

    private static DbAdapter instance;

    private final DbTableInfo dbInfo;
    private DataStore store;

    private DbAdapter(Context context, String appid) {
        this.dbInfo = DbTableInfo.forAppId(appid);
        this.store = new DbDataStore(context);
    }

    /**
     * 返回唯一实例
     */
    public static DbAdapter getInstance(Context context, String appId) {
        // Only the first call builds the adapter; later calls return it whatever context and appId
        // they pass.
        if (instance == null) {
            instance = new DbAdapter(context, appId);
        }
        return instance;
    }

    /**
     * 插入一条数据记录
     */
    public int insertRecord(long appId, int dataType, int uploadType, int dataSize) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("appId", appId);
        contentValues.put("dataType", dataType);
        contentValues.put("uploadType", uploadType);
        contentValues.put("insertSize", dataSize);
        // Returns whatever the store's insert gives back for the record table.
        return store.insert(dbInfo.recordTable(), contentValues);
    }

    public void saveValue(int value) {
        try {
            JSONObject val = new JSONObject();
            val.put("value", value);
            store.save(dbInfo.valueTable(), val);
        } catch (JSONException e) {
            // A JSON error is logged and nothing is saved.
            LogProvider.getLogger().error(TAG, e.toString(), null);
        }
    }

    public int loadValue() {
        String[] val = store.query(dbInfo.valueTable(), 1);
        if (val != null && val.length > 0) {
            // Takes the first string the store returns; text that is not an integer makes parseInt
            // throw NumberFormatException, while a null or empty result gives 0.
            return Integer.parseInt(val[0]);
        }
        return 0;
    }

    public void insertLog(long appId, int dataType, int uploadType) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("appId", appId);
        contentValues.put("dataType", dataType);
        contentValues.put("uploadType", uploadType);
        store.insert(dbInfo.logTable(), contentValues);
    }
}
