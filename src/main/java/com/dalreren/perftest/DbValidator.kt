package com.dalreren.perftest

import com.oplus.nearx.database.ITapDatabase

/**
 * 数据库验证接口
 */
interface DbValidator {
    /**
     * @param iTapDatabase 数据库实例对象
     */
    fun isValid(iTapDatabase: ITapDatabase): Boolean
}
