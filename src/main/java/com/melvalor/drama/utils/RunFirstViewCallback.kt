/*
 * Forwards each ready view to the helper's listener, or does nothing when it is null.
 */
package com.melvalor.drama.utils

class RunFirstViewCallback(
    private val helper: ShortDramaBottomAdHelper
) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        helper.listener?.onViewReady(view)
    }
}
