/*
 * Passes each database lifecycle callback on to the registered TableHelper instances, in the order
 * they were added. The create, downgrade and upgrade loops run while holding the dispatcher's own
 * lock; addTable and removeTable do not take it.
 */
package com.dalreren.perftest

import android.database.sqlite.SQLiteDatabase

/**
 *  db的table升级统一控制类
 */
class TableUpgradeDispatcher : TableHelper {

    private val TAG = TableUpgradeDispatcher::class.java.simpleName

    private val tables = ArrayList<TableHelper>()

    override fun onCreate(database: SQLiteDatabase?, version: Int) {
        synchronized(this) {
            for (t in tables) {
                t.onCreate(database, version)
            }
        }
    }

    override fun onDowngrade(database: SQLiteDatabase?, oldVer: Int, newVer: Int) {
        synchronized(this) {
            for (t in tables) {
                t.onDowngrade(database, oldVer, newVer)
            }
        }
    }

    override fun onUpgrade(database: SQLiteDatabase?, oldVer: Int, newVer: Int) {
        synchronized(this) {
            for (t in tables) {
                // 升级失败时改为按新版本重新创建
                try {
                    t.onUpgrade(database, oldVer, newVer)
                } catch (ex: Exception) {
                    Logger2.error(TAG, "database update error: [${ex.message}], delete and run onCreate")
                    // A failing table is recreated at newVer and the loop moves on, so one table's
                    // error does not stop the upgrades of the others. Exceptions thrown by this
                    // onCreate call itself are not caught.
                    t.onCreate(database, newVer)
                }
            }
        }
    }

    fun addTable(table: TableHelper) {
        tables.add(table)
    }

    fun removeTable(table: TableHelper) {
        tables.remove(table)
    }
}
