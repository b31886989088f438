package com.melvalor.drama.utils

import android.view.View

/**
 * Hands the view a retry render produced to the pool's page callback; nothing happens once the
 * page's callback is gone.
 */
internal class RetryRenderViewCallback(
    private val pool: ShortDramaBottomAdHelper.BottomAdPool
) : (View) -> Unit {
    override fun invoke(view: View) {
        pool.getCallback()?.onViewReady(view)
    }
}
