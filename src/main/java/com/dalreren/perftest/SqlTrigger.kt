package com.dalreren.perftest

import android.text.TextUtils

/**
 * Sql Trigger 部分
 */
class SqlTrigger(
    private val mName: String,
    private val mTableName: String,
    private val mWhen: String,
    private val mDoSql: String,
    private val isAfter: Boolean,
    private val mOperationType: Int
) {

    fun buildSql(): String? {
        if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(mTableName) || TextUtils.isEmpty(mDoSql)) {
            return null
        }
        val operationKeyword = getOperationKeyword(mOperationType)
        return if (TextUtils.isEmpty(operationKeyword)) {
            null
        } else StringBuilder().also {
            it.append("create trigger if not exists ")
                    .append(mName)
                    .append(if(isAfter) " after " else " before ")
                    .append(operationKeyword)
                    .append(mTableName)
                    .append(" for each row")
            if (!TextUtils.isEmpty(mWhen)) {
                it.append(" ")
                    .append(mWhen)
            }
            it.append(" begin ").append(mDoSql).append("; ").append("end;")
        }.toString()
    }

    /**
     * 根据操作类型获取操作关键字
     *
     * @param operationType 操作类型
     * @return 操作关键字
     */
    private fun getOperationKeyword(operationType: Int) = when (operationType) {
        OPERATION_INSERT -> {
            "insert on "
        }

        OPERATION_UPDATE -> {
            "update on "
        }

        OPERATION_DELETE -> {
            "delete on "
        }

        else -> {
            null
        }
    }

    companion object {
        const val OPERATION_INSERT = 0
        const val OPERATION_UPDATE = 1
        const val OPERATION_DELETE = 2
    }

}
