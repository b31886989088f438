package com.dalreren.perftest

internal interface DatabaseSchema {

    fun registerEntities(dbEntityClasses: Array<Class<*>>)

    fun getTableName(clazz: Class<*>): String?

    fun getCreateStatements(): Array<String>?

    fun getDropStatements(): Array<String>?

    fun getMigrationStatements(oldVersion: Int): Array<String>?

    fun getColumnDefinitions(clazz: Class<*>): MutableMap<String, ColumnInfo>?
}
