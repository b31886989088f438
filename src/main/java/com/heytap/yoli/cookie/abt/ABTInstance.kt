/*
 * A process-wide store of A/B test entries, kept in an insertion-ordered map and mirrored to a
 * database table. At construction, stored rows are loaded asynchronously into the map. Reads
 * filter out and delete expired entries, and saves update the map first and the database
 * afterwards. Every access to the map is synchronized on the instance.
 */
package com.heytap.yoli.cookie.abt

import android.annotation.SuppressLint
import android.os.Looper
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.commoninterface.app.database.AppDatabase
import com.heytap.yoli.commoninterface.app.viewmodel.bean.ABTInfo
import com.dalreren.perftest.AbtInfoDao
import com.dalreren.perftest.Logger3

class ABTInstance @SuppressLint("CheckResult") private constructor() {
    private var abtInfoMap: MutableMap<String, ABTInfo> = LinkedHashMap()
    private val abtDao: AbtInfoDao = AppDatabase.getInstance().abTestDao()

    companion object {
        private val TAG = ABTInstance::class.java.simpleName
        @Volatile
        private var sInstance: ABTInstance? = null

        /**
         * 使用线程安全和单例模式
         */
        val instance: ABTInstance
            get() {
                // Double-checked locking: the volatile field lets the unlocked first check skip
                // the lock once the instance exists.
                if (sInstance == null) {
                    synchronized(ABTInstance::class.java) {
                        if (sInstance == null) {
                            sInstance = ABTInstance()
                        }
                    }
                }
                return sInstance!!
            }
    }

    init {
        // Rows arrive on the disk IO executor and overwrite map entries with the same key. An
        // entry saved before loading finishes can therefore be replaced by its stored row.
        abtDao.queryAll()
            .subscribeOn(AppExecutors.DISK_IO())
            .doOnError { throwable: Throwable? ->
                this.logError(throwable!!)
            }
            .subscribe({ abtInfoList: List<ABTInfo> ->
                synchronized(this@ABTInstance) {
                    for (info in abtInfoList) {
                        abtInfoMap[info.key] = info
                    }
                }
            }, { _: Throwable -> })
    }

    fun collectValidAbtValues(report: ((name: String, value: String, count: Int) -> Unit)?): Map<String, String> {
        val stringMap = LinkedHashMap<String, String>()
        val timeNow = System.currentTimeMillis()
        val invalidInfo: MutableSet<ABTInfo> = LinkedHashSet()

        synchronized(this) {
            var count = 0
            val iterator: MutableIterator<Map.Entry<String, ABTInfo>> = abtInfoMap.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val info = entry.value
                val key = entry.key
                // An entry with a null expiry counts as 0, so it is always treated as expired and
                // removed.
                if ((info.expires ?: 0L) < timeNow) {
                    invalidInfo.add(info)
                    iterator.remove()
                    continue
                }
                // count increases only for valid entries, so report sees consecutive indices 0, 1,
                // 2 in map order.
                report?.invoke(key, info.value, count++)
                stringMap[key] = info.value
            }
        }

        // Expired rows are deleted from the database on a worker thread, outside the lock, after
        // they have left the map.
        AppExecutors.runOnWorkThread(Runnable {
            if (invalidInfo.isNotEmpty()) {
                abtDao.delete(invalidInfo.toList())
            }
        })


        return stringMap
    }

    fun saveAbtInfo(abtInfo: ABTInfo) {
        synchronized(this) {
            // An entry equal to the stored one is skipped, so the database is not written.
            if (abtInfoMap.containsKey(abtInfo.key) && abtInfoMap[abtInfo.key] == abtInfo) {
                return
            }
            abtInfoMap[abtInfo.key] = abtInfo
        }

        // On the main thread, the database write is handed to the network IO executor. On any
        // other thread, it runs inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AppExecutors.networkIO().execute(Runnable {
                abtDao.update(abtInfo)
            })
        } else {
            abtDao.update(abtInfo)
        }
    }

    fun insertAbtInfo(abtInfo: ABTInfo) {
        saveAbtInfo(abtInfo)
    }

    private fun logError(e: Throwable) {
        Logger3.e(TAG, "", e)
    }
}
