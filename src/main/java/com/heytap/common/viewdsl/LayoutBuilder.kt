@file:JvmName("LayoutBuilderKt")

package com.heytap.common.viewdsl

import android.view.View
import android.view.ViewGroup

/** Sets the view's top margin; a view without margin layout params is left as it is. */
fun View.changeTopMargin(topMargin: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = topMargin
    layoutParams = params
}
