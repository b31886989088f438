package com.dalreren.perftest

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Shared services of the player views; for now the loader of video covers, which draws the cover
 * picture of a url into a view through Glide.
 */
object EventBus {

    /** Loads a cover picture into a view, with the drawables shown while loading and on failure. */
    fun interface CoverLoader {
        fun load(view: ImageView, imgUrl: String?, placeHolder: Int, errorHolder: Int)
    }

    private val glideCoverLoader = CoverLoader { view, imgUrl, placeHolder, errorHolder ->
        var request = Glide.with(view).load(imgUrl)
        if (placeHolder != 0) {
            request = request.placeholder(placeHolder)
        }
        if (errorHolder != 0) {
            request = request.error(errorHolder)
        }
        request.into(view)
    }

    @JvmStatic
    fun getCoverLoader(): CoverLoader? = glideCoverLoader
}
