package com.dalreren.perftest

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import com.oplus.nearx.database.ITapDatabase
import java.lang.reflect.Field

/**
 * The statements TapDatabase runs on one connection, with entities mapped to rows through the
 * schema provider's columns. Values go to SQLite as bound arguments.
 */
object DbOperations {

    fun rawQuery(db: SupportSQLiteDatabase, sql: String): List<ContentValues>? =
        db.query(sql).use { readValues(it) }

    fun <T> rawQueryAs(parser: DatabaseSchemaProvider, classType: Class<T>, db: SupportSQLiteDatabase, sql: String): List<T>? =
        db.query(sql).use { readEntities(parser, classType, it) }

    fun delete(parser: DatabaseSchemaProvider, classType: Class<*>, db: SupportSQLiteDatabase, whereClause: String?): Int =
        db.delete(tableOf(parser, classType), whereClause, null)

    fun queryValues(parser: DatabaseSchemaProvider, classType: Class<*>, db: SupportSQLiteDatabase, queryParam: QueryParams): List<ContentValues>? =
        db.query(build(parser, classType, queryParam)).use { readValues(it) }

    fun <T> query(parser: DatabaseSchemaProvider, classType: Class<T>, db: SupportSQLiteDatabase, queryParam: QueryParams): List<T>? =
        db.query(build(parser, classType, queryParam)).use { readEntities(parser, classType, it) }

    /** Inserts each entity into its class's table; the row ids in order, -1 for a row not inserted. */
    fun insert(parser: DatabaseSchemaProvider, db: SupportSQLiteDatabase, entityList: List<Any>, insertType: ITapDatabase.InsertType): Array<Long>? {
        val conflict = when (insertType) {
            ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT -> SQLiteDatabase.CONFLICT_IGNORE
            ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT -> SQLiteDatabase.CONFLICT_REPLACE
        }
        return Array(entityList.size) { i ->
            val entity = entityList[i]
            db.insert(tableOf(parser, entity.javaClass), conflict, toValues(columnsOf(parser, entity.javaClass), entity))
        }
    }

    fun update(parser: DatabaseSchemaProvider, db: SupportSQLiteDatabase, values: ContentValues, classType: Class<*>, whereClause: String?): Int =
        db.update(tableOf(parser, classType), SQLiteDatabase.CONFLICT_NONE, values, whereClause, null)

    private fun build(parser: DatabaseSchemaProvider, classType: Class<*>, q: QueryParams) =
        SupportSQLiteQueryBuilder.builder(tableOf(parser, classType)).apply {
            if (q.distinct) distinct()
            q.columns?.let { columns(it) }
            selection(q.selection, q.selectionArgs)
            q.groupBy?.let { groupBy(it) }
            q.having?.let { having(it) }
            q.orderBy?.let { orderBy(it) }
            q.limit?.let { limit(it) }
        }.create()

    private fun tableOf(parser: DatabaseSchemaProvider, cls: Class<*>): String =
        parser.getTableName(cls) ?: throw IllegalArgumentException("${cls.name} is not a registered entity")

    private fun columnsOf(parser: DatabaseSchemaProvider, cls: Class<*>): Map<String, Field> =
        parser.getColumnInfo(cls)?.values?.filterNotNull()?.associate { it.name to it.field }
            ?: throw IllegalArgumentException("${cls.name} is not a registered entity")

    private fun readValues(cursor: Cursor): List<ContentValues> {
        val rows = ArrayList<ContentValues>()
        while (cursor.moveToNext()) {
            rows.add(ContentValues().also { DatabaseUtils.cursorRowToContentValues(cursor, it) })
        }
        return rows
    }

    private fun <T> readEntities(parser: DatabaseSchemaProvider, classType: Class<T>, cursor: Cursor): List<T> {
        val columns = columnsOf(parser, classType)
        val rows = ArrayList<T>()
        while (cursor.moveToNext()) {
            val entity = classType.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            for (i in 0 until cursor.columnCount) {
                val field = columns[cursor.getColumnName(i)] ?: continue
                if (!cursor.isNull(i)) field.set(entity, readColumn(cursor, i, field.type))
            }
            rows.add(entity)
        }
        return rows
    }

    private fun readColumn(cursor: Cursor, i: Int, type: Class<*>): Any? = when (type) {
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> cursor.getInt(i)
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> cursor.getLong(i)
        Short::class.javaPrimitiveType, Short::class.javaObjectType -> cursor.getShort(i)
        Byte::class.javaPrimitiveType, Byte::class.javaObjectType -> cursor.getInt(i).toByte()
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> cursor.getInt(i) != 0
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> cursor.getFloat(i)
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> cursor.getDouble(i)
        ByteArray::class.java -> cursor.getBlob(i)
        else -> cursor.getString(i)
    }

    private fun toValues(columns: Map<String, Field>, entity: Any) = ContentValues().apply {
        for ((name, field) in columns) {
            when (val value = field.get(entity)) {
                null -> if (name != DefaultSchemaProvider.ROW_ID) putNull(name)
                is Int -> if (name != DefaultSchemaProvider.ROW_ID || value > 0) put(name, value)
                is Long -> if (name != DefaultSchemaProvider.ROW_ID || value > 0) put(name, value)
                is Short -> put(name, value)
                is Byte -> put(name, value)
                is Boolean -> put(name, value)
                is Float -> put(name, value)
                is Double -> put(name, value)
                is ByteArray -> put(name, value)
                else -> put(name, value.toString())
            }
        }
    }
}
