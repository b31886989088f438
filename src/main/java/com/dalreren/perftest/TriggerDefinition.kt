/*
 * Holds the parts of one SQLite row trigger and assembles its CREATE TRIGGER statement.
 * buildCreateSql returns null instead of SQL when a required part is empty or the operation code
 * is not one of the three companion constants.
 */
package com.dalreren.perftest

import android.text.TextUtils

class TriggerDefinition(
    private val mName: String,
    private val mTableName: String,
    private val mWhen: String,
    private val mDoSql: String,
    private val isAfter: Boolean,
    private val mOperationType: Int
) {
    /**
     * Example: name t, table a, isAfter true, insert, mWhen "when new.n > 0" and mDoSql "delete
     * from b" give "create trigger if not exists t after insert on a for each row when new.n > 0
     * begin delete from b; end;". mWhen must carry its own WHEN keyword, since only a space is
     * added before it.
     */
    fun buildCreateSql(): String? {
        if (TextUtils.isEmpty(mName)
            || TextUtils.isEmpty(mTableName)
            || TextUtils.isEmpty(mDoSql)
        ) {
            return null
        }
        val operationKeyword = getOperationKeyword(mOperationType)
        if (TextUtils.isEmpty(operationKeyword)) {
            return null
        }
        val sqlBuilder = StringBuilder()
        sqlBuilder.append("create trigger if not exists ")
        sqlBuilder.append(mName)
        if (isAfter) {
            sqlBuilder.append(" after ")
        } else {
            sqlBuilder.append(" before ")
        }
        sqlBuilder.append(operationKeyword)
        sqlBuilder.append(mTableName)
        sqlBuilder.append(" for each row")
        if (!TextUtils.isEmpty(mWhen)) {
            sqlBuilder.append(" ")
            sqlBuilder.append(mWhen)
        }
        sqlBuilder.append(" begin ")
        sqlBuilder.append(mDoSql)
        sqlBuilder.append("; end;")
        return sqlBuilder.toString()
    }

    /**
     * Each keyword ends with " on ", so the table name is appended right after it.
     */
    private fun getOperationKeyword(operationType: Int): String? {
        return when (operationType) {
            OPERATION_INSERT -> "insert on "
            OPERATION_UPDATE -> "update on "
            OPERATION_DELETE -> "delete on "
            else -> null
        }
    }

    companion object {
        const val OPERATION_INSERT: Int = 0x000

        const val OPERATION_UPDATE: Int = 0x001

        const val OPERATION_DELETE: Int = 0x002
    }
}
