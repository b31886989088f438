/*
 * Extends the empty view with one string-keyed entry point that swaps between this status overlay
 * and a separate content view. showStatus maps each DisplayStatus value to one of the parent's
 * show methods. setSelfIsVisible keeps the two views in opposite visibility, so one is shown while
 * the other is hidden. setContentView should be called before showStatus; otherwise only this
 * view's own visibility changes.
 */
package com.heytap.yoli.playpage.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Toast
import androidx.annotation.StringDef
import com.heytap.common.utils.toast.ToastEx
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.NetworkSettingsHelper

class PortraitImmersedEmptyViewWrapper @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : PortraitImmersedEmptyView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * These are plain strings checked only through the StringDef below; a string outside this
         * set matches no branch in showStatus and leaves both views unchanged.
         */
        const val STATUS_NORMAL = "normal"
        const val STATUS_LOADING = "loading"
        const val STATUS_ERROR_TIMEOUT = "error_timeout"
        const val STATUS_ERROR_NO_NET = "error_no_net"

        const val STATUS_NET_RECOVERY = "net_recovery" //网络恢复状态
        const val STATUS_NO_DATA = "no_data"
    }

    @StringDef(
        STATUS_NORMAL, STATUS_LOADING, STATUS_ERROR_TIMEOUT,
        STATUS_ERROR_NO_NET, STATUS_NET_RECOVERY, STATUS_NO_DATA
    )
    /**
     * SOURCE retention keeps the annotation only for lint and compile-time checks, so nothing of
     * it remains at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class DisplayStatus

    /**
     * Holds only a reference to a view whose visibility is toggled opposite to this one; this
     * class does not inflate or add it.
     */
    private var contentView: View? = null

    private fun setSelfIsVisible(isVisible: Boolean) {
        // INVISIBLE rather than GONE lets both views keep their layout space while they are
        // swapped.
        visibility = if (!isVisible) View.INVISIBLE else View.VISIBLE
        contentView?.let {
            it.visibility = if (!isVisible) View.VISIBLE else View.INVISIBLE
        }
    }

    @JvmOverloads
    fun showStatus(
        @DisplayStatus displayStatus: String,
        isCanScroll: Boolean,
        function: (() -> Unit)? = null
    ) {
        when (displayStatus) {
            // Network recovery reuses the timeout page; it differs from STATUS_ERROR_TIMEOUT only
            // in showing no toast.
            STATUS_NET_RECOVERY -> {
                setSelfIsVisible(true)
                showConnectionTimeOut(isCanScroll, function)
            }
            STATUS_ERROR_TIMEOUT -> {
                setSelfIsVisible(true)
                showConnectionTimeOut(isCanScroll, function)
                // The toast uses the context from ConfigProvider rather than this view's context.
                ToastEx.makeText(
                    ConfigProvider.instance.context,
                    R.string.ui_play_connection_time_out_error,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            STATUS_ERROR_NO_NET -> {
                setSelfIsVisible(true)
                // The caller's function is not used here; the button always opens network settings
                // with this view's context.
                showNoConnection(visible = isCanScroll, onTryBtnClickListener = {
                    NetworkSettingsHelper.openNetworkSettings(context)
                })
            }
            STATUS_LOADING -> {
                setSelfIsVisible(true)
                showLoading(isCanScroll)
            }
            STATUS_NO_DATA -> {
                setSelfIsVisible(true)
                showNoContent(isCanScroll, function)
            }
            STATUS_NORMAL -> {
                // This is the only branch that hides the overlay and reveals the content view.
                setSelfIsVisible(false)
            }
        }
    }

    fun setContentView(contentView: View) {
        this.contentView = contentView
    }
}
