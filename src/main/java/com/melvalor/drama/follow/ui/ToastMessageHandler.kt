/*
 * Shows each message as a short toast, using the context held by ContextListenerHub instead of one
 * supplied by the caller.
 */
package com.melvalor.drama.follow.ui

import android.widget.Toast
import com.heytap.common.utils.toast.ToastEx
import com.dalreren.perftest.ContextListenerHub

private object ToastMessageHandler : (String) -> Unit {
    override fun invoke(message: String) {
        ToastEx.makeText(ContextListenerHub.getInstance().context, message, Toast.LENGTH_SHORT).show()
    }
}
