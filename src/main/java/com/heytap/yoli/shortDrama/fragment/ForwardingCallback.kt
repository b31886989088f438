/*
 * Passes every confirm and cancel call straight through to the wrapped ActionCallback, unchanged.
 */
package com.heytap.yoli.shortDrama.fragment

import com.dalreren.perftest.ActionCallback

class ForwardingCallback(private val callback: ActionCallback) : ActionCallback {
    override fun onConfirm() {
        callback.onConfirm()
    }

    override fun onCancel() {
        callback.onCancel()
    }
}
