/*
 * Builds the jsapi_permission table through the TableHelper hooks: creation and downgrade both
 * drop any existing table and recreate it empty, while upgrade leaves the schema as it is.
 */
package com.dalreren.perftest

import android.database.sqlite.SQLiteDatabase

/**
 * JsAPI权限表建表语句 Helper
 */
class JsApiPermissionSchema : TableHelper {

    override fun onCreate(db: SQLiteDatabase?, cur_version: Int) {
        // A null database is skipped silently, so no table is created.
        if (db != null)
            createTable(db)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    override fun onDowngrade(db: SQLiteDatabase?, cur_version: Int, bak_version: Int) {
        if (db != null)
            createTable(db)
    }

    private fun dropTable(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS jsapi_permission")
    }

    private fun createTable(db: SQLiteDatabase) {
        // Dropping first means a downgrade discards every stored row instead of keeping the old
        // layout.
        dropTable(db)
        db.execSQL("CREATE TABLE IF NOT EXISTS jsapi_permission (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,api_name VARCHAR(256) NOT NULL,expiretime INTEGER DEFAULT 0,describe VARCHAR(256),level INTEGER DEFAULT 0,domain TEXT)")
    }
}
