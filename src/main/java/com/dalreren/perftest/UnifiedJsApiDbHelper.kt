/*
 * Opens the unifiedJsApi.db SQLite database at version 1 and passes create, upgrade and downgrade
 * callbacks to a TableUpgradeDispatcher holding the JsApiPermissionSchema table. One process-wide
 * helper is built by init or setInstance(context) and read through getInstance, which throws
 * IllegalAccessException until init has run.
 */
package com.dalreren.perftest

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class UnifiedJsApiDbHelper : SQLiteOpenHelper {

    private val schemaManager: TableUpgradeDispatcher

    /**
     * The version 1 given here is repeated as a literal in onCreate.
     */
    constructor(context: Context) :
            super(
                context,
                DB_NAME,
                null,
                1
            ) {
        val nm = TableUpgradeDispatcher()
        nm.addTable(JsApiPermissionSchema())
        schemaManager = nm
    }

    override fun onCreate(db: SQLiteDatabase?) {
        schemaManager.onCreate(
                db,
                1
        )
    }

    override fun onDowngrade(
        db: SQLiteDatabase?,
        oldVersion: Int,
        newVersion: Int
    ) {
        schemaManager.onDowngrade(
                db,
                oldVersion,
                newVersion
        )
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        schemaManager.onUpgrade(
                db,
                oldVersion,
                newVersion
        )
    }

    companion object {

        const val DB_NAME = "unifiedJsApi.db"

        private var instance: UnifiedJsApiDbHelper? = null

        @Throws(IllegalAccessException::class)
        fun getInstance(): UnifiedJsApiDbHelper {
            instance ?: throw IllegalAccessException("database do not init!")
            return instance!!
        }

        private fun setInstance(helper: UnifiedJsApiDbHelper?) {
            instance = helper
        }

        fun setInstance(context: Context) = init(context)

        /**
         * Locking on the class lets concurrent callers create only one helper; later calls keep
         * the first instance and ignore their context.
         */
        fun init(context: Context) {
            synchronized(UnifiedJsApiDbHelper::class.java) {
                if (instance == null) {
                    setInstance(UnifiedJsApiDbHelper(context))
                }
            }
        }
    }
}
