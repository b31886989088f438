/*
 * Supplies Glide with a size-bounded disk LRU cache whose folder is picked lazily when Glide asks
 * for it. A folder that already exists under the internal files directory always wins, so a cache
 * once placed there stays there. Otherwise a folder under the writable external files directory is
 * used, falling back to the internal path.
 */
package com.heytap.common.image.cache

import android.content.Context
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.dalreren.perftest.Logger3
import java.io.File

class YoliDiskCacheFactory(
    context: Context,
    diskCacheName: String,
    diskCacheSize: Long
) : DiskLruCacheFactory(object : DiskLruCacheFactory.CacheDirectoryGetter {

    override fun getCacheDirectory(): File {

        fun getInternalCacheDirectory(): File? {
            val dir = context.filesDir ?: return null
            return File(dir, diskCacheName)
        }

        val internalCacheDirectory = getInternalCacheDirectory()
        // Checking existence rather than writability keeps an older internal cache in use even
        // after external storage becomes writable.
        if (internalCacheDirectory?.exists() == true) {
            Logger3.debug(
                TAG,
                "already has internal cache dir, use internal cache dir"
            )
            return internalCacheDirectory
        }
        val externalCacheDirectory = context.getExternalFilesDir(null)
        return if (externalCacheDirectory?.canWrite() == true) {
            File(externalCacheDirectory, diskCacheName)
        } else {
            Logger3.debug(TAG, "external cache dir can't access, use internal cache dir")
            // If filesDir was null, this null assertion throws a NullPointerException.
            internalCacheDirectory!!
        }
    }
}, diskCacheSize) {

    // The default size is 250 × 1024 × 1024 = 262,144,000 bytes, computed as Int before widening,
    // so a much larger factor would overflow first.
    constructor(context: Context) : this(context, "image_manager_disk_cache", (250 * 1024 * 1024).toLong())

    constructor(context: Context, diskCacheSize: Long) : this(context, "image_manager_disk_cache", diskCacheSize)

    companion object {
        private const val TAG = "YoliGlideDiskCache"
    }
}
