package zc

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/** Styles views from resources. */
object ViewStyler {

    /** Shows the drawable [drawableRes] in [imageView], tinted with [color]. */
    @JvmStatic
    fun setDrawableTint(imageView: ImageView, drawableRes: Int, color: Int) {
        val drawable = ContextCompat.getDrawable(imageView.context, drawableRes) ?: return
        val tinted = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(tinted, color)
        imageView.setImageDrawable(tinted)
    }
}
