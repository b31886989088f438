package com.dalreren.perftest

import java.lang.reflect.Modifier

/**
 * Maps each entity class to a table by reflection: the table is named after the class and has a
 * column for each of its instance fields of a type SQLite stores (numbers and booleans as INTEGER or
 * REAL, strings as TEXT, byte arrays as BLOB), named after the field. A field named "_id" is the
 * row id. An upgrade creates the tables the older database lacks.
 */
class DefaultSchemaProvider : DatabaseSchemaProvider {

    private val columns = LinkedHashMap<Class<*>, MutableMap<String?, ColumnInfo?>>()

    override fun registerEntities(dbEntityClasses: Array<out Class<*>?>) {
        for (cls in dbEntityClasses) {
            if (cls != null) columns[cls] = columnFields(cls)
        }
    }

    override fun getCreateStatements(): Array<String>? = columns.map { (cls, fields) ->
        val defs = fields.values.filterNotNull().map {
            if (it.name == ROW_ID) "${it.name} INTEGER PRIMARY KEY" else "${it.name} ${it.sqlType}"
        }
        "CREATE TABLE IF NOT EXISTS ${cls.simpleName} (${defs.joinToString(", ")})"
    }.toTypedArray().takeIf { it.isNotEmpty() }

    override fun getUpgradeStatements(oldVersion: Int): Array<String>? = getCreateStatements()

    /** The table of a registered entity class, null for any other class. */
    override fun getTableName(clazz: Class<*>): String? = if (columns.containsKey(clazz)) clazz.simpleName else null

    override fun getColumnInfo(clazz: Class<*>): MutableMap<String?, ColumnInfo?>? = columns[clazz]

    private fun columnFields(cls: Class<*>): MutableMap<String?, ColumnInfo?> {
        val fields = LinkedHashMap<String?, ColumnInfo?>()
        var type: Class<*>? = cls
        while (type != null && type != Any::class.java) {
            for (field in type.declaredFields) {
                val mod = field.modifiers
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic) continue
                val sqlType = sqlType(field.type)
                if (sqlType == null || fields.containsKey(field.name)) continue
                field.isAccessible = true
                fields[field.name] = ColumnInfo(field.name, sqlType, field)
            }
            type = type.superclass
        }
        return fields
    }

    companion object {
        const val ROW_ID = "_id"

        /** The SQLite type a field of [type] is stored as, or null when it is not stored. */
        fun sqlType(type: Class<*>): String? = when (type) {
            Int::class.javaPrimitiveType, Int::class.javaObjectType,
            Long::class.javaPrimitiveType, Long::class.javaObjectType,
            Short::class.javaPrimitiveType, Short::class.javaObjectType,
            Byte::class.javaPrimitiveType, Byte::class.javaObjectType,
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> "INTEGER"
            Float::class.javaPrimitiveType, Float::class.javaObjectType,
            Double::class.javaPrimitiveType, Double::class.javaObjectType -> "REAL"
            String::class.java -> "TEXT"
            ByteArray::class.java -> "BLOB"
            else -> null
        }
    }
}
