/*
 * Handles retry taps on a page status view by re-checking the network state.
 */
package com.melvalor.drama.portal.ui

import android.view.View

import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.view.STPageStatusView

class PageStatusListener : STPageStatusView.OnRetryClickListener {
    override fun onRetry(view: View, isShowCachePageStatus: Boolean) {
        // While the view shows cached content, a retry tap is ignored and no network check runs.
        if (isShowCachePageStatus) {
            return
        }
        NetworkUtils.checkNetworkState();
    }
}
