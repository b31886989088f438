/*
 * Shows toasts requested by the ad library. Plain text toasts go through ToastEx on the app-wide
 * context. Toasts with an icon and an action use a CommonAppInstallCustomToast placed above the
 * main tab. mainTabHeight is set by the caller before showing and defaults to 0.
 */
package com.heytap.common.ad.data.impl.cavideo

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast
import com.heytap.common.ad.widget.AbsCustomToast
import com.heytap.common.ad.widget.CommonAppInstallCustomToast
import com.heytap.common.utils.toast.ToastEx
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3
import com.ixtavio.ca.core.api.params.ToastProvider

class YoliToastProvider : ToastProvider() {

    companion object {
        const val TAG = "YoliToastProvider"
    }

    var mainTabHeight: Int = 0

    /**
     * The passed context only gates the call. The toast always uses the global context and
     * LENGTH_SHORT, so duration is ignored.
     */
    override fun showToast(context: Context?, content: String?, duration: Int) {
        Logger3.log(TAG, "showToast content = $content ")
        // 显示时不用传入的 context，而用全局的 context
        if (context != null && content != null) {
            ToastEx.makeText(ContextListenerHub.getInstance().context, content, Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun showToast(
        context: Context?,
        drawable: Drawable?,
        content: String?,
        action: String?,
        listener: View.OnClickListener?
    ) {
        Logger3.log(
            TAG,
            "showToast content = $content action = $action  mainTabHeight = $mainTabHeight  drawable = $drawable YoliToastProvider = $this "
        )
        if (context != null && content != null) {
            // Only one custom toast shows at a time, so a request made while one is showing is
            // dropped, not queued.
            if (AbsCustomToast.isShowing()) {
                Logger3.log(TAG, "ad custom toast is showing ,so cancel this toast")
                return
            }
            val adInstallCustomToast = CommonAppInstallCustomToast(context)
            // For example, mainTabHeight 120 gives position 168, and the default 0 gives 48.
            adInstallCustomToast.setPosition(mainTabHeight + 48)
            adInstallCustomToast.setMessage(content)
            adInstallCustomToast.setActionText(action)
            adInstallCustomToast.setTextBold()
            adInstallCustomToast.setIcon(drawable)
            // The wrapper lets a null listener through, so a click then does nothing.
            adInstallCustomToast.setOnClickListener {
                listener?.onClick(it)
            }
            adInstallCustomToast.show()
        }
    }
}
