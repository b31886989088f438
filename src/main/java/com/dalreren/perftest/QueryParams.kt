package com.dalreren.perftest

/**
 * The parts of a SELECT on one entity's table, as SQLiteDatabase.query takes them after the table
 * name; unset parts are left out of the statement.
 */
class QueryParams(
    val distinct: Boolean = false,
    val columns: Array<String>? = null,
    val selection: String? = null,
    val selectionArgs: Array<String>? = null,
    val groupBy: String? = null,
    val having: String? = null,
    val orderBy: String? = null,
    val limit: String? = null,
)
