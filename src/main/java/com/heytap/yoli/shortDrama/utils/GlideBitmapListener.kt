/*
 * Adapts Glide's bitmap request listener to a plain callback. On success the loaded bitmap is
 * passed on, and on failure null is passed; each outcome is logged only in debug builds.
 */
package com.heytap.yoli.shortDrama.utils

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.Logger3

class GlideBitmapListener(private val callback: (Bitmap?) -> Unit) : RequestListener<Bitmap?> {
    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap?>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        if (BuildConfigReader.DEBUG) {
            Logger3.debug(ShortDramaImageUtils.TAG, "onResourceReady resource isRecycled :${resource?.isRecycled}")
        }
        callback.invoke(resource)
        // Returning true tells Glide the event is handled, so Glide does not deliver the resource
        // to the request's target itself.
        return true
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap?>?,
        isFirstResource: Boolean
    ): Boolean {
        if (BuildConfigReader.DEBUG) {
            Logger3.debug(ShortDramaImageUtils.TAG, "onLoadFailed:${e?.localizedMessage}")
        }
        // A failed load reaches the callback as null, the same value a null resource would
        // produce.
        callback.invoke(null)
        return true
    }
}
