/*
 * Contract for turning registered entity classes into table names, column info, and the SQL that
 * creates or upgrades the schema.
 */
package com.dalreren.perftest

interface DatabaseSchemaProvider {
    fun registerEntities(dbEntityClasses: Array<out Class<*>?>)

    fun getCreateStatements(): Array<String>?

    fun getUpgradeStatements(oldVersion: Int): Array<String>?

    fun getTableName(clazz: Class<*>): String?

    fun getColumnInfo(clazz: Class<*>): MutableMap<String?, ColumnInfo?>?
}
