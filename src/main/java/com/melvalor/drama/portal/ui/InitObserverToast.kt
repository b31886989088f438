/*
 * Shows the given message as a short toast, using the context held by the ConfigProvider singleton
 * so no view or activity reference is needed.
 */
package com.melvalor.drama.portal.ui

import android.widget.Toast

import com.heytap.common.utils.toast.ToastEx
import com.dalreren.perftest.ConfigProvider

private object InitObserverToast : (String) -> Unit {
    override fun invoke(msg: String) {
        ToastEx.makeText(ConfigProvider.getInstance().context, msg, Toast.LENGTH_SHORT).show()
    }
}
