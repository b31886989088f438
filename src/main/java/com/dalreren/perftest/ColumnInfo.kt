package com.dalreren.perftest

import java.lang.reflect.Field

/** One column of an entity's table: its name, SQLite type and the entity field it stores. */
class ColumnInfo(val name: String, val sqlType: String, val field: Field)
