package layout

import android.view.ViewGroup

/** Layout params for an overlay that covers its whole container. */
object LayoutParamsFactory {

    @JvmStatic
    fun create(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
