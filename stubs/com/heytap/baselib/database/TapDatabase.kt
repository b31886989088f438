// Stand-in for the base library's entity database (com.heytap.baselib.database.TapDatabase), which no
// registry serves: an SQLite database with one table per entity class (named after the class), one
// column per field (its name in snake_case: eventTime -> event_time; _id is the row id).
package com.heytap.baselib.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.dalreren.perftest.QueryParams
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap

class TapDatabase(context: Context, name: String) : ITapDatabase {
    private val helper = object : SQLiteOpenHelper(context, name, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {}

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }
    private val tables = ConcurrentHashMap<Class<*>, String>()

    override fun insert(entities: List<Any>, type: ITapDatabase.InsertType): Array<Long>? {
        if (entities.isEmpty()) return null
        val db = helper.writableDatabase
        val conflict = if (type == ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT) {
            SQLiteDatabase.CONFLICT_REPLACE
        } else {
            SQLiteDatabase.CONFLICT_IGNORE
        }
        return entities.map { entity ->
            val table = table(entity.javaClass)
            val values = ContentValues()
            for (field in fields(entity.javaClass)) {
                val column = column(field)
                val value = field.get(entity)
                if (column == ID && (value as? Long ?: 0L) <= 0L) continue
                when (value) {
                    null -> values.putNull(column)
                    is Long -> values.put(column, value)
                    is Int -> values.put(column, value)
                    is Boolean -> values.put(column, if (value) 1 else 0)
                    is Double -> values.put(column, value)
                    is Float -> values.put(column, value)
                    else -> values.put(column, value.toString())
                }
            }
            db.insertWithOnConflict(table, null, values, conflict)
        }.toTypedArray()
    }

    override fun <T> query(queryParams: QueryParams, clazz: Class<T>): List<T>? {
        val table = table(clazz)
        val constructor = clazz.getDeclaredConstructor().apply { isAccessible = true }
        val fields = fields(clazz)
        helper.readableDatabase.query(
            queryParams.distinct, table, queryParams.columns, queryParams.selection, queryParams.selectionArgs,
            queryParams.groupBy, queryParams.having, queryParams.orderBy, queryParams.limit
        ).use { cursor ->
            val rows = ArrayList<T>()
            while (cursor.moveToNext()) {
                val entity = constructor.newInstance()
                for (field in fields) {
                    val index = cursor.getColumnIndex(column(field))
                    if (index >= 0 && !cursor.isNull(index)) field.set(entity, read(cursor, index, field.type))
                }
                rows.add(entity)
            }
            return rows
        }
    }

    override fun update(values: ContentValues, where: String, clazz: Class<*>): Int =
        helper.writableDatabase.update(table(clazz), values, where, null)

    override fun delete(where: String, clazz: Class<*>): Int =
        helper.writableDatabase.delete(table(clazz), where, null)

    override fun e(clazz: Class<*>, where: String): Int =
        DatabaseUtils.queryNumEntries(helper.readableDatabase, table(clazz), where).toInt()

    /** The class's table, created on first use. */
    private fun table(clazz: Class<*>): String = tables.getOrPut(clazz) {
        val name = clazz.simpleName
        val columns = fields(clazz).filter { column(it) != ID }.joinToString("") { ", ${column(it)} ${sqlType(it.type)}" }
        helper.writableDatabase.execSQL("CREATE TABLE IF NOT EXISTS $name ($ID INTEGER PRIMARY KEY AUTOINCREMENT$columns)")
        name
    }

    private fun fields(clazz: Class<*>): List<Field> {
        val fields = ArrayList<Field>()
        var cls: Class<*>? = clazz
        while (cls != null && cls != Any::class.java) {
            cls.declaredFields.filterTo(fields) { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }
            cls = cls.superclass
        }
        fields.forEach { it.isAccessible = true }
        return fields
    }

    private fun column(field: Field): String =
        if (field.name == ID) ID else field.name.replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()

    private fun sqlType(type: Class<*>): String = when (type) {
        Long::class.javaPrimitiveType, Long::class.javaObjectType, Int::class.javaPrimitiveType,
        Int::class.javaObjectType, Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> "INTEGER"
        Double::class.javaPrimitiveType, Double::class.javaObjectType, Float::class.javaPrimitiveType,
        Float::class.javaObjectType -> "REAL"
        else -> "TEXT"
    }

    private fun read(cursor: Cursor, index: Int, type: Class<*>): Any? = when (type) {
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> cursor.getLong(index)
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> cursor.getInt(index)
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> cursor.getInt(index) != 0
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> cursor.getDouble(index)
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> cursor.getFloat(index)
        else -> cursor.getString(index)
    }

    private companion object {
        const val ID = "_id"
    }
}
