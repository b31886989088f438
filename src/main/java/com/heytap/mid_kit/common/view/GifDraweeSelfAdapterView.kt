package com.heytap.mid_kit.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/**
 * An image view for tab icons given by url: still images and GIFs alike are loaded into it and
 * GIFs play on their own.
 */
class GifDraweeSelfAdapterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setImageURI(url: String?) {
        if (url.isNullOrEmpty()) {
            Glide.with(this).clear(this)
            setImageDrawable(null)
            return
        }
        Glide.with(this).load(url).into(this)
    }
}
