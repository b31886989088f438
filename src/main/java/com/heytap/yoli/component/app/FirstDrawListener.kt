/*
 * Draw listener that, on the first draw while its observer is alive, posts a task that removes the
 * listener and calls the fragment's onPageDrawn.
 */
package com.heytap.yoli.component.app

import android.view.View
import android.view.ViewTreeObserver

class FirstDrawListener(val observer: ViewTreeObserver, val view: View, val fragment: BasePageStatisticsFragment) : ViewTreeObserver.OnDrawListener {
    var drawPending = true

    override fun onDraw() {
        if (observer.isAlive && drawPending) {
            drawPending = false
            // Removal is posted instead of done here, because a draw listener cannot be removed
            // from inside onDraw.
            view.post { runAfterDraw(observer, this, fragment) }
        }
    }

    private val runAfterDraw = { observer: ViewTreeObserver, listener: FirstDrawListener, fragment: BasePageStatisticsFragment ->
        observer.removeOnDrawListener(listener)
        fragment.onPageDrawn()
    }
}
