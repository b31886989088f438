/*
 * Limits how many times an animated image loaded by Glide repeats when it is attached as a request
 * listener.
 */
package com.heytap.yoli.shortDrama.widget.welfare

import android.graphics.drawable.Drawable

import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ShakeLoopListener:RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Only animated WebP results get a loop count of 3; other drawables play as decoded.
        if (resource is WebpDrawable){
           resource.setLoopCount(3)
        }
        // Returning false lets Glide still deliver the resource to the target.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false keeps Glide's normal failure handling.
        return false
    }

}
