package com.dalreren.perftest

import android.database.sqlite.SQLiteDatabase

/**
 * 表操作接口，用于管理数据库表的创建和升级。
 */
interface TableHelper {

    /**
     * 版本升级回调。当 [oldVersion] < [newVersion] 时触发。
     */
    fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int)

    /**
     * 版本降级回调。当 [oldVersion] > [newVersion] 时触发。
     */
    fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int)

    /**
     * 数据库首次创建回调。
     */
    fun onCreate(db: SQLiteDatabase?, newVersion: Int)

}
