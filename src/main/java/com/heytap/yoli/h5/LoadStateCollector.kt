/*
 * Drives an HtmlDetailActivityN's progress bar and intercept tip from load states collected from a
 * flow. emit casts each value to HtmlDetailViewModel.StateData, so any other type throws.
 */
package com.heytap.yoli.h5

import android.view.View

import com.heytap.yoli.h5.utils.ProgressBarIndicator
import com.heytap.mid_kit.common.jsapi.WebViewHelper
import kotlinx.coroutines.flow.FlowCollector

class LoadStateCollector<T>(private val activity: HtmlDetailActivityN) :
    FlowCollector<T> {

    suspend fun handleLoadState(loadState: HtmlDetailViewModel.StateData) {
        if (loadState.state == 0) {
            activity.binding.progressBar.visibility = View.VISIBLE
            // The indicator is created once and reused by later loading states.
            if (activity.progressIndicator == null) {
                activity.progressIndicator =
                    ProgressBarIndicator(
                        activity.binding.progressBar,
                        5000
                    )
            }
            activity.progressIndicator?.bindLifecycle(activity)
            activity.progressIndicator?.start()
            return
        }
        // Any non-zero state ends loading, and -1 stops right after the bar is hidden.
        activity.progressIndicator?.release()
        activity.binding.progressBar.visibility = View.INVISIBLE
        if (loadState.state == -1) {
            return
        }
        // States whose url differs from getCurrentTitle() are dropped; e.g. state 2 with a
        // matching url hides the tip and calls onUrlLoaded.
        if (loadState.url != activity.getCurrentTitle()) {
            return
        }
        if (loadState.state == 1) {
            activity.showInterceptTipFor()
        } else {
            activity.hideInterceptTipFor()
            WebViewHelper.onUrlLoaded(activity.webView, activity.url)
        }
    }

    override suspend fun emit(value: T) {
        handleLoadState(value as HtmlDetailViewModel.StateData)
    }
}
