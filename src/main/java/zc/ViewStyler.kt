package zc

import android.widget.ImageView
import com.dalreren.perftest.setImageDrawableWithTint

/** Styles views from resources. */
object ViewStyler {

    /** Shows the drawable [drawableRes] in [imageView], tinted with [color]. */
    @JvmStatic
    fun setDrawableTint(imageView: ImageView, drawableRes: Int, color: Int) =
        setImageDrawableWithTint(imageView, drawableRes, color)
}
