package com.heytap.common.image.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.dalreren.perftest.ContextListenerHub
import com.heytap.yoli.component.utils.BlurBitmapUtil
import java.security.MessageDigest

/**
 * Blurs the loaded image with the given [radius] (through BlurBitmapUtil); where blurring fails
 * the image is shown as loaded.
 */
class BlurTransformation(private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        BlurBitmapUtil.blurBitmap(ContextListenerHub.getInstance().getAppContext(), toTransform, radius.toFloat())
            ?: toTransform

    override fun equals(other: Any?): Boolean = other is BlurTransformation && other.radius == radius

    override fun hashCode(): Int = ID.hashCode() * 31 + radius

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((ID + radius).toByteArray(Key.CHARSET))
    }

    private companion object {
        const val ID = "com.heytap.common.image.transformation.Blur"
    }
}
