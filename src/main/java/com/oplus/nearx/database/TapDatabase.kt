/*
 * Wraps a SupportSQLiteOpenHelper built from a DatabaseConfig and maps entity classes to tables
 * through a schema provider that DbOperations reads. Each public operation checks the calling
 * thread, delegates to DbOperations on the readable or writable database, and turns any exception
 * into an ErrorReporter call plus a null or 0 result. runInTransaction gives its callback a
 * TransactionDatabase bound to one writable database, and that wrapper does not catch errors, so a
 * failure ends in a rollback. executeQueue runs work on one shared background thread, and the
 * Callback creates and upgrades tables from the provider's statements.
 */
package com.oplus.nearx.database

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.os.Looper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.dalreren.perftest.DatabaseConfig
import com.dalreren.perftest.DatabaseSchemaProvider
import com.dalreren.perftest.DbCloser
import com.dalreren.perftest.DbOperations
import com.dalreren.perftest.DbValidator
import com.dalreren.perftest.DefaultSchemaProvider
import com.dalreren.perftest.ErrorReporter
import com.dalreren.perftest.QueryParams
import com.dalreren.perftest.QueueExecutor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 数据库管理器，面向使用者
 * @constructor
 * @param context Context
 * @param dbConfig DatabaseConfig
 */
class TapDatabase(
        context: Context,
        dbConfig: DatabaseConfig
) : ITapDatabase {

    companion object {
        /**
         * The executor lives in the companion object, so every TapDatabase instance shares it. It
         * has a single thread, so queued tasks from all instances run one at a time in the order
         * they were submitted, and it is created on the first executeQueue call.
         */
        val executor: ExecutorService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Executors.newSingleThreadExecutor()
        }
    }

    private val config: DatabaseConfig = dbConfig

    /**
     * Entities must be registered here before the helper is built, because Callback.onCreate reads
     * this provider's create statements.
     */
    private val parser: DatabaseSchemaProvider = DefaultSchemaProvider()

    private val helper: SupportSQLiteOpenHelper

    init {
        // An Activity is swapped for its application context, so the helper holds the
        // application-wide context rather than the Activity.
        val mContext = (context as? Activity)?.applicationContext ?: context
        parser.registerEntities(config.dbTableClasses)
        helper = FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(mContext)
                        .name(config.dbName)
                        .callback(Callback(config.dbVersion))
                        .build())
    }

    override fun rawQuery(sql: String): List<ContentValues>? {
        // The check runs outside the try, so a main-thread call throws to the caller instead of
        // being reported and returning null.
        checkNotMainThread()
        return try {
            DbOperations.rawQuery(helper.readableDatabase, sql)
        } catch (e: Exception) {
            ErrorReporter.reportError(throwable = e)
            null
        }
    }

    override fun execSql(sql: String) {
        checkNotMainThread()
        try {
            helper.writableDatabase.execSQL(sql)
        } catch (e: Exception) {
            ErrorReporter.reportError(throwable = e)
        }
    }

    override fun <T> rawQueryAs(sql: String, classType: Class<T>): List<T>? {
        checkNotMainThread()
        return try {
            DbOperations.rawQueryAs(parser, classType, helper.readableDatabase, sql)
        } catch (e: Exception) {
            ErrorReporter.reportError(throwable = e)
            null
        }
    }

    /**
     * Unlike the other operations, this method does not call checkNotMainThread.
     */
    override fun runInTransaction(callback: DbValidator) {
        // The database is fetched outside the try, so an open failure reaches the caller.
        val db = helper.writableDatabase
        try {
            db.beginTransaction()
            // The callback returns true to commit. If it returns false, or a TransactionDatabase
            // call throws and skips setTransactionSuccessful, endTransaction rolls every change
            // back.
            val commit = callback.isValid(TransactionDatabase(db, parser))
            if (commit) {
                db.setTransactionSuccessful()
            }
        } catch (e: Exception) {
            ErrorReporter.reportError(throwable = e)
        } finally {
            if (db.inTransaction()) {
                db.endTransaction()
            }
            // This sits in finally, so the database is closed after a commit, a rollback or a
            // reported error.
            DbCloser.closeQuietly(db)
        }
    }

    /**
     * Returns the count from DbOperations, or 0 when the delete fails.
     */
    override fun delete(whereClause: String?, classType: Class<*>): Int {
        checkNotMainThread()
        try {
            // A failure falls through to the final return, so a result of 0 can mean either no
            // matching rows or a reported error.
            return DbOperations.delete(parser, classType, helper.writableDatabase, whereClause)
        } catch (e: Exception) {
            ErrorReporter.reportError(throwable = e)
        }
        return 0
    }

    override fun queryValues(queryParam: QueryParams, classType: Class<*>): List<ContentValues>? {
        checkNotMainThread()
        return try {
            DbOperations.queryValues(parser, classType, helper.readableDatabase, queryParam)
        } catch (e: Exception) {
            ErrorReporter.reportError(throwable = e)
            null
        }
    }

    override fun insert(entityList: List<Any>, insertType: ITapDatabase.InsertType): Array<Long>? {
        checkNotMainThread()
        return try {
            DbOperations.insert(parser, helper.writableDatabase, entityList, insertType)
        } catch (e: Exception) {
            ErrorReporter.reportError(throwable = e)
            null
        }
    }

    override fun <T> query(queryParam: QueryParams, classType: Class<T>): List<T>? {
        checkNotMainThread()
        return try {
            DbOperations.query(parser, classType, helper.readableDatabase, queryParam)
        } catch (e: Exception) {
            ErrorReporter.reportError(throwable = e)
            null
        }
    }

    /**
     * As with delete, the affected row count is returned, or 0 when the update fails.
     */
    override fun update(values: ContentValues, whereClause: String?, classType: Class<*>): Int {
        checkNotMainThread()
        try {
            // As in delete, a caller cannot tell a failed update from one that matched no rows.
            return DbOperations.update(parser, helper.writableDatabase, values, classType, whereClause)
        } catch (e: Exception) {
            ErrorReporter.reportError(throwable = e)
        }
        return 0
    }

    override fun close() {
        helper.close()
    }

    override fun executeQueue(queueExecutor: QueueExecutor) {
        // Exceptions are caught inside the task, so they are reported rather than kept in the
        // ignored Future. The task receives this outer instance, so queued work uses the guarded
        // methods, and their main-thread check passes on the executor thread.
        executor.submit {
            try {
                queueExecutor.execute(this@TapDatabase)
            } catch (e: Exception) {
                ErrorReporter.reportError(throwable = e)
            }
        }
    }

    /**
     * 检测是否运行在主线程中
     * @see DatabaseConfig.mainIoCheck
     */
    private fun checkNotMainThread() {
        // The check runs only when mainIOCheck is true. It compares the main looper with the
        // current thread's looper, and a thread without a looper gets null, so it passes.
        if (config.mainIOCheck && Looper.getMainLooper() == Looper.myLooper()) throw RuntimeException("should not run sqlite on main thread")
    }

    /**
     * Work done through the returned helper skips the thread check and the error reporting.
     */
    fun getOpenHelper(): SupportSQLiteOpenHelper = helper

    /**
     * Every operation here runs on the same database inside the open transaction, with no thread
     * check and no try/catch, so any exception propagates to runInTransaction's catch. The close,
     * runInTransaction and executeQueue methods throw UnsupportedOperationException instead.
     */
    inner class TransactionDatabase(private val mDb: SupportSQLiteDatabase, private val mParser: DatabaseSchemaProvider) :
            ITapDatabase {
        override fun rawQuery(sql: String): List<ContentValues>? {
            return DbOperations.rawQuery(mDb, sql)
        }

        override fun execSql(sql: String) {
            mDb.execSQL(sql)
        }

        override fun <T> rawQueryAs(sql: String, classType: Class<T>): List<T>? {
            return DbOperations.rawQueryAs(mParser, classType, mDb, sql)
        }

        override fun close() {
            throw UnsupportedOperationException("Do not call this method in transaction!")
        }

        override fun runInTransaction(callback: DbValidator) {
            throw UnsupportedOperationException("Do not call this method in transaction!")
        }

        override fun delete(whereClause: String?, classType: Class<*>): Int = DbOperations.delete(mParser, classType, mDb, whereClause)

        override fun executeQueue(queueExecutor: QueueExecutor) {
            throw UnsupportedOperationException("Do not call this method in transaction!")
        }

        override fun queryValues(queryParam: QueryParams, classType: Class<*>): List<ContentValues>? {
            return DbOperations.queryValues(mParser, classType, mDb, queryParam)
        }

        override fun insert(entityList: List<Any>, insertType: ITapDatabase.InsertType): Array<Long>? {
            return DbOperations.insert(mParser, mDb, entityList, insertType)
        }

        override fun <T> query(queryParam: QueryParams, classType: Class<T>): List<T>? {
            return DbOperations.query(mParser, classType, mDb, queryParam)
        }

        override fun update(values: ContentValues, whereClause: String?, classType: Class<*>): Int {
            return DbOperations.update(mParser, mDb, values, classType, whereClause)
        }
    }

    /**
     * 数据库生命周期管理对象
     */
    inner class Callback(version: Int) : SupportSQLiteOpenHelper.Callback(version) {

        /**
         * 创建数据库时调用，执行建表语句
         * @param db SupportSQLiteDatabase
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            // If the provider returns null, no tables are created. Otherwise each statement runs
            // in the order it was returned.
            for (cmd in parser.getCreateStatements() ?: return) {
                db.execSQL(cmd)
            }
        }

        /**
         * 升级数据库，执行从旧版本升级所需的语句
         * @param db SupportSQLiteDatabase
         * @param oldVersion Int
         * @param newVersion Int
         */
        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // An equal or lower oldVersion, such as 3 to 2, runs nothing.
            if (oldVersion >= newVersion) {
                return
            }
            // The statements are chosen by oldVersion alone, and a null list means the upgrade
            // executes no SQL.
            val errors = parser.getUpgradeStatements(oldVersion) ?: return
            for (error in errors) {
                db.execSQL(error)
            }
        }
    }
}
