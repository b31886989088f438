package com.ixtavio.cmn.an.io.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Action that can be used when new db is created/upgraded/downgraded.
 * <p>
 * 数据库创建/更新/降级都可以进行一些具体操作的函数总接口。
 */
public interface IDBAction
{
    /**
     * Called with the open database when it is first created, upgraded or downgraded.
     */
    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVer, int newVer);

    void onDowngrade(SQLiteDatabase db, int oldVer, int newVer);
}
