package com.dalreren.perftest

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.heytap.struct.webservice.executor.AppExecutors
import java.io.File
import java.util.Locale

/**
 * The size of the app's cached files (the folders [CacheManager] clears), measured off the main
 * thread and given as text such as "12.3 MB"; nothing cached reads "0 B".
 */
object CacheSizeHelper {
    private const val UNIT = 1024.0
    private val UNITS = arrayOf("B", "KB", "MB", "GB")

    /** A live value that receives the cache size once it has been measured. */
    @JvmStatic
    fun getCacheSizeLiveData(context: Context): LiveData<String> {
        val appContext = context.applicationContext
        val result = MutableLiveData<String>()
        AppExecutors.diskIO().execute {
            val bytes = sizeOf(appContext.cacheDir) + sizeOf(appContext.externalCacheDir)
            result.postValue(formatSize(bytes))
        }
        return result
    }

    private fun sizeOf(dir: File?): Long {
        dir ?: return 0L
        return dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }

    private fun formatSize(bytes: Long): String {
        if (bytes <= 0) {
            return "0 B"
        }
        var value = bytes.toDouble()
        var unit = 0
        while (value >= UNIT && unit < UNITS.size - 1) {
            value /= UNIT
            unit++
        }
        return if (unit == 0) "$bytes B" else String.format(Locale.ROOT, "%.1f %s", value, UNITS[unit])
    }
}
