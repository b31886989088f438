/*
 * Adapts a Glide bitmap load to a single callback: onResult gets the bitmap when it is ready, or
 * null after a logged failure.
 */
package com.heytap.yoli.shortDrama.deskWidget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.heytap.config.utils.ShortDramaLogger

class CoverImageTarget(private val onResult: (Bitmap?) -> Unit) : CustomTarget<Bitmap>() {

    /**
     * Nothing is released here, since the bitmap is handed straight to onResult and not kept.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        ShortDramaLogger.logErrorMsg("FollowDramaWidget", "preloadImage failed")
        onResult(null)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        onResult(resource)
    }
}
