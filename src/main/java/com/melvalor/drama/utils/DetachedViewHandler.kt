/*
 * Forwards a detached view to the pool's current callback; nothing happens when it is null.
 */
package com.melvalor.drama.utils

import android.view.View

internal class DetachedViewHandler(
    private val pool: ShortDramaBottomAdHelper.BottomAdPool
) : (View) -> Unit {
    override fun invoke(view: View) {
        pool.getCallback()?.onViewDetached(view)
    }
}
