/*
 * Holds one Room database per process, with a single CollectionRecord table reached through
 * getCollectionDao. The first call to getInstance3 builds it from the application context held by
 * ContextListenerHub, and every later call returns that same object.
 */
package com.heytap.yoli.component.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dalreren.perftest.CollectionRecord
import com.dalreren.perftest.CollectionRecordDao
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3
import java.util.concurrent.locks.ReentrantLock

@Database(
    entities = [CollectionRecord::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getCollectionDao(): CollectionRecordDao

    companion object {
        const val TAG = "AppDatabase"

        /**
         * Volatile, so the first null check, which runs without a lock, can see an instance
         * written by another thread.
         */
        @Volatile
        private var instance: AppDatabase? = null

        private const val databaseName = "yoli_base"
        private val lock = ReentrantLock()

        private fun buildDatabase(context: Context): AppDatabase {
            // No migrations are supplied, so a version change drops and recreates the table and
            // deletes the stored records.
            return Room.databaseBuilder(context, AppDatabase::class.java, databaseName)
                .fallbackToDestructiveMigration()
                .build()
        }

        /**
         * Double-checked creation under both the class monitor and the lock. If building throws,
         * the error is logged and rethrown to the caller.
         */
        fun getInstance3(): AppDatabase {
            if (instance == null) {
                synchronized(AppDatabase::class.java) {
                    try {
                        lock.lock()
                        if (instance == null) {
                            instance = buildDatabase(ContextListenerHub.getInstance().appContext)
                        }
                    } catch (e: Exception) {
                        Logger3.i(true, TAG, "database error ${e.message}")
                        throw e
                    } finally {
                        lock.unlock()
                    }
                }
            }
            // This is only reached once instance is set, because a failed build leaves the method
            // through the rethrow.
            return instance!!
        }
    }
}
