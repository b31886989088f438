/*
 * Returns every bitmap unchanged. Every instance is equal to every other, with one fixed hash and
 * one fixed disk-cache key, so Glide treats all instances as one cacheable transformation.
 */
package com.heytap.common.image.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class DefaultTransformation : BitmapTransformation() {
    private val ID_BYTES = ID.toByteArray(Key.CHARSET)
    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        return toTransform
    }

    override fun equals(other: Any?): Boolean {
        return other is DefaultTransformation
    }

    /**
     * The constant hash matches equals, which holds for any two instances.
     */
    override fun hashCode(): Int {
        return 874352545
    }

    /**
     * Only the ID bytes enter the cache key, so all instances share cached results.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    companion object {
        private const val ID = "com.heytap.common.image.transformation.DefaultTransformation"
    }
}
