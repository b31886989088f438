/*
 * Inflates a status layout and drives the STPageStatusView inside it to show loading, load-failed,
 * timeout, no-connection or no-content states for the portrait immersive page. Each show method
 * first switches the status view into one state, then sets its message, retry text and a retry
 * listener, so the latest call replaces the previous state and listener. The three nested listener
 * classes adapt an interface, a nullable lambda or a non-null lambda to
 * STPageStatusView.OnRetryClickListener, and all of them ignore the isRetry argument. If the
 * layout has no status view, every show method does nothing and isShowing returns false.
 */
package com.heytap.yoli.playpage.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.heytap.yoli.component.view.STPageStatusView

/**
 * 竖屏沉浸页的展示
 */
open class PortraitImmersedEmptyView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Null until initViews runs, and stays null if the inflated layout has no page_status_view,
     * which is why every method reaches it through a safe call.
     */
    private var statusView: STPageStatusView? = null

    init {
        // Inflation must come before initViews, because findViewById only finds children that are
        // already attached to this layout.
        inflate(context, R.layout.ui_play_immersed_empty, this)
        initViews()
    }

    private fun initViews() {
        statusView = findViewById(R.id.page_status_view)
    }

    fun isShowing(): Boolean {
        // True only while the status view reports its no-network state, which
        // showConnectionTimeOut and showNoConnection enter; loading, failure and no-data states
        // give false, as does a missing status view.
        return statusView?.isNoNetwork() ?: false
    }

    fun showLoadFailed(message: String, callback: RetryCallback?) {
        statusView?.let {
            it.showFailure(R.drawable.component_img_no_load_new)
            // An empty message falls back to the generic load-failed string, while a non-empty one
            // is shown as given.
            it.setMsgText(message.ifEmpty { it.resources.getString(R.string.ui_play_load_failed) })
            it.setRetryText(it.resources.getString(R.string.ui_play_retry))
            it.setOnRetryClickListener(RetryCallbackListener(callback))
        }
    }

    /**
     * 连接超时
     */
    fun showConnectionTimeOut(visible: Boolean = false, function: (() -> Unit)?) {
        statusView?.let {
            // The visible flag is passed on as the scroll setting, not as a visibility switch, and
            // defaults to false.
            it.setCanScroll(visible)
            it.showNoNetwork(R.drawable.component_img_no_network)
            it.setMsgText(it.resources.getString(R.string.ui_play_connection_time_out_error))
            it.setRetryText(it.resources.getString(R.string.ui_play_retry))
            it.setOnRetryClickListener(RetryFunctionListener(function))
        }
    }

    /**
     * 加载中
     */
    fun showLoading(visible: Boolean = false) {
        statusView?.let {
            it.setCanScroll(visible)
            it.showLoading()
        }
    }

    /**
     * 无连接
     */
    fun showNoConnection(
        message: String = "", buttonText: String = "",
        visible: Boolean = false, onTryBtnClickListener: () -> Unit
    ) {
        statusView?.let {
            it.setCanScroll(visible)
            it.showNoNetwork(R.drawable.component_img_no_network)
            // Empty strings, which are the defaults, select the built-in texts, so a caller can
            // override the message and the button label independently.
            it.setMsgText(message.ifEmpty {
                it.resources.getString(R.string.ui_play_no_connection)
            })
            it.setRetryText(buttonText.ifEmpty {
                it.resources.getString(R.string.ui_play_connect_settings)
            })
            it.setOnRetryClickListener(TryButtonListener(onTryBtnClickListener))
        }
    }

    /**
     * 暂无可播放视频
     */
    fun showNoContent(s: String?, visible: Boolean = false, function: (() -> Unit)? = null) {
        statusView?.let {
            it.setCanScroll(visible)
            it.showNoData(R.drawable.view_ic_no_content_tip)
            // The text is passed as given, so a null here reaches setMsgText with no fallback
            // text.
            it.setMsgText(s)
            // showNoData hides the retry button; this page shows it again with the caller's retry.
            it.setRetryText(it.resources.getString(R.string.ui_play_retry))
            it.setRetryViewVisibility(true)
            it.setOnRetryClickListener(RetryFunctionListener(function))
        }
    }

    /**
     * 展示空视图
     */
    fun showNoContent(visible: Boolean = false, function: (() -> Unit)? = null) {
        // Delegates to the overload above, using the built-in no-content retry text as the
        // message.
        showNoContent(resources.getString(R.string.ui_play_video_no_content_retry), visible, function)
    }

    /**
     * 重试按钮的回调接口
     */
    interface RetryCallback {
        fun retry()
    }

    /**
     * A click with a null callback is dropped without any effect.
     */
    class RetryCallbackListener(val callback: RetryCallback?) :
        STPageStatusView.OnRetryClickListener {
        override fun onRetry(view: View, isRetry: Boolean) {
            callback?.retry()
        }
    }

    /**
     * 重试按钮的回调函数
     */
    class RetryFunctionListener(val function: (() -> Unit)?) :
        STPageStatusView.OnRetryClickListener {
        override fun onRetry(view: View, isRetry: Boolean) {
            function?.invoke()
        }
    }

    /**
     * 重试按钮的回调函数
     */
    class TryButtonListener(val callback: () -> Unit) :
        STPageStatusView.OnRetryClickListener {
        override fun onRetry(view: View, isRetry: Boolean) {
            callback.invoke()
        }
    }
}
