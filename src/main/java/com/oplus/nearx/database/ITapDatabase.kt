package com.oplus.nearx.database

import android.content.ContentValues
import com.dalreren.perftest.DbValidator
import com.dalreren.perftest.QueryParams
import com.dalreren.perftest.QueueExecutor

/**
 * Every operation returns null or zero rather than throwing when the underlying call fails, so a
 * null result means failure, not just an empty table.
 */
interface ITapDatabase {

    /**
     * Chooses the SQLite conflict behaviour insert applies when a row collides with an existing
     * key.
     */
    enum class InsertType {
        /**
         * A conflicting row is skipped and the existing row is kept.
         */
        TYPE_INSERT_IGNORE_ON_CONFLICT,

        /**
         * A conflicting row replaces the existing one.
         */
        TYPE_INSERT_REPLACE_ON_CONFLICT
    }

    /**
     * 直接执行SQL查询
     */
    fun rawQuery(sql: String): List<ContentValues>?

    /**
     * 直接执行SQL语句，可以是update, insert, delete操作
     */
    fun execSql(sql: String)

    /**
     * 直接执行SQL查询，结果解析为指定类型
     */
    fun <T> rawQueryAs(sql: String, classType: Class<T>): List<T>?

    /**
     * 关闭数据库
     */
    fun close()

    /**
     * 事务管理，callback连续执行的数据库更新操作需要加入事务管理
     */
    fun runInTransaction(callback: DbValidator)

    /**
     * 删除数据表中的一行或多行数据
     * @return 返回删除的行数
     */
    fun delete(whereClause: String?, classType: Class<*>): Int

    /**
     * 在线程池里操作数据库
     * @param queueExecutor 数据库操作回调
     */
    fun executeQueue(queueExecutor: QueueExecutor)

    /**
     * 将数据表中的行输出到ContentValues结构中
     * @param queryParam 查询参数，用于构建Select语句
     * @return List<ContentValues>?
     */
    fun queryValues(queryParam: QueryParams, classType: Class<*>): List<ContentValues>?

    /**
     * 将实体存入数据库对应的表中
     * @param entityList 要存入数据库的实体集合
     * @return 返回插入的行号，null 则执行出错
     * @see InsertType
     */
    fun insert(entityList: List<Any>, insertType: InsertType): Array<Long>?

    /**
     * 执行查询
     * @param queryParam 查询参数，用于构建Select语句
     * @return List<T>?
     */
    fun <T> query(queryParam: QueryParams, classType: Class<T>): List<T>?

    /**
     * 根据要求更新数据库
     * @param whereClause 更新查找的条件
     */
    fun update(values: ContentValues, whereClause: String?, classType: Class<*>): Int

}
