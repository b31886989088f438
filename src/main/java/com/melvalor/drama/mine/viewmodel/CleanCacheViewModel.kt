/*
 * Produces a cache size and a stepwise cleaning progress for the UI through two SingleLiveData
 * streams. calculateCacheSize reads the last stored size and timestamp from AppSpStore, then
 * either reuses that size or grows it by a random amount. It pads small values and writes the
 * result back. cleanCache then subtracts random chunks from cacheSize step by step, posting
 * (false, remaining) for each step and (true, "0.00 MB") at the end. If cacheSize is still 0,
 * cleanCache posts completion at once.
 */
package com.melvalor.drama.mine.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.heytap.yoli.component.lifecycle.SingleLiveData
import com.dalreren.perftest.AppSpStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CleanCacheViewModel : ViewModel() {

    companion object {
        private const val TAG = "CleanCacheViewModel"
        private const val BYTES_PER_MB = 1024 * 1024
        /**
         * shouldSkip reuses any stored size above 19 MB, so the random growth stops near this
         * value.
         */
        private const val MAX_CACHE_BYTES = 20 * BYTES_PER_MB

        const val STATE_NONE = -1
        const val STATE_SCAN_FINISHED = 1
        const val STATE_CLEANED = 2

        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return CleanCacheViewModel() as T
            }
        }
    }

    val cleanResultLiveData = SingleLiveData<Pair<Boolean, String>>()

    var state: Int = STATE_NONE
    val cacheSizeLiveData = SingleLiveData<Long>()
    var cacheSize: Long = 0L

    fun calculateCacheSize() {
        viewModelScope.launch {
            val lastCacheSize = AppSpStore.getLastCacheSize()
            val lastTimeStamp = AppSpStore.getLastCacheSizeStamp()
            if (shouldSkip(lastTimeStamp, lastCacheSize)) {
                cacheSize = lastCacheSize
            } else {
                // 随机生成一个当前缓存大小
                cacheSize = (lastCacheSize + BYTES_PER_MB * Math.random()).toLong()
            }
            // 兜底逻辑，缓存大小小于5MB时加上5MB
            if (cacheSize in 1..(5 * BYTES_PER_MB) - 1) {
                // The range starts at 1, so a stored 0 stays 0; e.g. stored 2 MB grown to 2.6 MB
                // becomes 7.6 MB.
                cacheSize += 5 * BYTES_PER_MB
            }
            cacheSizeLiveData.postValue(cacheSize)
            // Saving renews the timestamp, so another call within three minutes shows this same
            // value.
            saveCleanRecord(cacheSize)
        }
    }

    fun cleanCache(deletedByte: Long = 0L) {
        viewModelScope.launch {
            delay(100)
            // On the first call this ends immediately when cacheSize is 0 or less.
            if (hasCacheLeft(deletedByte)) {
                // Integer division runs first, then a random fraction is applied, so each step
                // removes up to 20% of the full size; e.g. 10 MB gives steps of up to 2 MB.
                val deleteCache = cacheSize / 5 * Math.random()
                val currCache = deletedByte + deleteCache.toLong()
                // A step that reaches or passes cacheSize posts completion and saves 0 instead of
                // a negative remainder.
                if (hasCacheLeft(currCache)) {
                    val deleteSize = formatSize(cacheSize - currCache)
                    val result = Pair(false, deleteSize)
                    cleanResultLiveData.postValue(result)
                    // Each step launches a new coroutine, which waits another 100 ms before
                    // continuing.
                    cleanCache(currCache)
                }
            }
        }
    }

    @SuppressLint("DefaultLocale")
    fun formatSize(size: Long): String {
        val sizeInMb = size.toDouble() / BYTES_PER_MB
        return "${String.format("%.2f", sizeInMb)} MB"
    }

    private fun shouldSkip(lastTimeStamp: Long, lastCacheSize: Long): Boolean {
        // 3 * 60 * 1000 ms is three minutes since the last save.
        return System.currentTimeMillis() - lastTimeStamp < (3 * 60 * 1000) ||
                lastCacheSize > (MAX_CACHE_BYTES - 1 * BYTES_PER_MB)
    }

    private fun hasCacheLeft(deletedByte: Long): Boolean {
        val residueByte = cacheSize - deletedByte
        if (residueByte <= 0) {
            val gcCacheSize = formatSize(0)
            cleanResultLiveData.postValue(Pair(true, gcCacheSize))
            // Stores 0 with a fresh timestamp, so calculateCacheSize within three minutes reports
            // 0, since padding skips 0.
            saveCleanRecord(0)
            return false
        }
        return true
    }

    private fun saveCleanRecord(cacheSize: Long) {
        AppSpStore.setLastCacheSize(cacheSize)
        AppSpStore.setLastCacheSizeStamp(System.currentTimeMillis())
    }
}
