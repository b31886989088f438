/*
 * Owns the SQLite file that holds the splash cache table and hands out one shared writable
 * connection. getDatabase reuses the cached handle, and opens a new helper only when that handle
 * is null or closed. On first open, onCreate builds t_ca_splash_cache inside a transaction. The
 * version is 1, and onUpgrade and onDowngrade only log, so a changed version leaves the existing
 * table as it is.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtavio.cmn.an.logan.LogTool;

/**
 * 开屏缓存数据库
 */
public final class SplashDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "ca_cmn_splash.db";
    private static final int DB_VERSION = 1;
    /**
     * Static handle shared by every caller; reassigned only inside the synchronized getDatabase.
     */
    private static  SQLiteDatabase instance;

    /**
     * 获取可写数据库，未打开时重新创建
     */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        if(instance == null || !instance.isOpen()){
            try {
                // If opening throws, the error is only logged and the previous value, null or a
                // closed handle, is returned, so callers can receive an unusable database.
                instance = new SplashDbHelper(context).getWritableDatabase();
            }catch (SQLiteException e){
                LogTool.e("SQLiteOpenHelper", "getInstance SQLiteException", e);
            }catch (Exception e) {
                LogTool.e("SQLiteOpenHelper", "getInstance Exception", e);
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            LogTool.d("SQLiteOpenHelper", "create table:");
            // Exceptions are logged at info level and swallowed, so a failed create leaves the
            // database opened without the table.
            createTable(db);
        } catch (Exception e) {
            LogTool.i("SQLiteOpenHelper", e.getMessage());
        }
    }
    private void createTable( SQLiteDatabase db){
        if (db != null) {
            db.beginTransaction();
            try {
                StringBuilder sqlBuilder = new StringBuilder();
                // Tabs serve as whitespace in the SQL. The columns mirror the CacheEntity fields,
                // and the three time columns hold the millisecond values that SplashDbUtils
                // compares with System.currentTimeMillis.
                sqlBuilder.append("create table\t" + "t_ca_splash_cache");
                sqlBuilder.append("\t(");
                sqlBuilder.append("ID\tinteger primary key autoincrement,");
                sqlBuilder.append("AD_ID\tinteger,");
                sqlBuilder.append("AD_BINARY\ttext,");
                sqlBuilder.append("UPDATE_TIME\tinteger,");
                sqlBuilder.append("END_TIME\tinteger,");
                sqlBuilder.append("BEGIN_TIME\tinteger");
                sqlBuilder.append(");");

                LogTool.d("SQLiteOpenHelper", sqlBuilder.toString());
                db.execSQL(sqlBuilder.toString());


                // Success is marked only after execSQL returns; if it throws, the endTransaction
                // in finally rolls the create back.
                db.setTransactionSuccessful();
                LogTool.w("SQLiteOpenHelper", "setTransactionSuccessful");
            } catch (Exception e) {
                LogTool.i("SQLiteOpenHelper", e.getMessage(),e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Private, so helpers are created only through getDatabase.
     */
    private SplashDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogTool.i("SQLiteOpenHelper", "upgrade db old version code=" + oldVersion + "\tnew version code=" + newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogTool.i("SQLiteOpenHelper", "onDowngrade db old version code=" + oldVersion + "\tnew version code=" + newVersion);

    }

}
