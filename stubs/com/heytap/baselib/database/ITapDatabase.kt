// Stand-in for the base library's entity database (com.heytap.baselib.database.ITapDatabase), which no
// registry serves: entities stored one table per class.
package com.heytap.baselib.database

import android.content.ContentValues
import com.dalreren.perftest.QueryParams

interface ITapDatabase {
    /** What an insert does when a row with the same id is already there. */
    enum class InsertType {
        TYPE_INSERT_IGNORE_ON_CONFLICT,
        TYPE_INSERT_REPLACE_ON_CONFLICT
    }

    /** Stores entities of one class; the new row ids, -1 for a row not stored. */
    fun insert(entities: List<Any>, type: InsertType): Array<Long>?

    fun <T> query(queryParams: QueryParams, clazz: Class<T>): List<T>?

    fun update(values: ContentValues, where: String, clazz: Class<*>): Int

    fun delete(where: String, clazz: Class<*>): Int

    /** How many rows of the class's table match where. */
    fun e(clazz: Class<*>, where: String): Int
}
