/*
 * Shows a retry dialog over a player's container when playback fails and restarts playback when
 * the user asks. One ErrorView overlay is built on first use, added to the container and reused
 * for later errors; both handlers fill it with text and two buttons, where the negative one
 * retries and the positive one only hides it. Retrying goes through playAsync, which reports a
 * missing playable to IPlayError and otherwise, on the view's next message loop, either resumes
 * the current player or starts playback again through AdPlayUtil at the saved position.
 */
package com.heytap.common.ad.playerview

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import com.heytap.browser.player.ui.PlayerView
import com.heytap.browser.player.ui.widget.DialogView
import com.heytap.common.ad.utils.AdPlayUtil
import com.heytap.common.ad.utils.isFocusPlayable
import com.heytap.common.ad.utils.isStateReady
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.toast.ToastEx
import layout.LayoutParamsFactory
import com.dalreren.perftest.PlayerController2 as AdPlayerController

class PlayerErrorView {

    private var mErrorView: ErrorView? = null

    /**
     * The container passed on the first call receives the overlay; later calls return the cached
     * view and do not add it to their container.
     */
    private fun getErrorView(context: Context, container: ViewGroup): ErrorView {
        var errorView: ErrorView? = mErrorView
        if (errorView == null) {
            errorView = ErrorView(context)
            errorView.visibility = View.GONE
            errorView.isClickable = true
            errorView.setBackgroundColor(context.resources.getColor(R.color.player_error_bg))
            container.addView(errorView, LayoutParamsFactory.create())
            mErrorView = errorView
        }
        return errorView
    }

    fun handleDefaultError(
        adSourceModule: Int, businessId: String?, context: Context,
        playerView: PlayerView, container: ViewGroup, errorCode: Int,
        listener: IPlayError?
    ) {
        val res = context.resources
        val errorView = getErrorView(context, container)
        // The code is appended right after the text with no separator, e.g. code 1002 gives the
        // default text followed by "1002".
        val content = String.format("%s%d", res.getString(R.string.play_error_dialog_default_text), errorCode)
        val confirm = res.getString(R.string.play_error_dialog_replay)
        errorView.showNegativeConfirm(content, confirm, object : DialogView.ButtonClickListener {
            override fun onNegativeClick() {
                hideError()
                // The resume position is read at click time and is 0 when the view has no player.
                playAsync(adSourceModule, businessId, playerView.player?.getCurrentPosition() ?: 0L, playerView, listener)
            }
            override fun onPositiveClick() {
                hideError()
            }
        })
    }

    fun handleNoNet(
        adSourceModule: Int, businessId: String?, context: Context,
        playerView: PlayerView, container: ViewGroup, listener: IPlayError?
    ) {
        val isNetWorkAvailable = NetworkObserver.NetworkCacheUtils.isNetworkConnected()
        // Labels are fixed when the dialog is shown: online gives the replay button with net-error
        // text, offline gives the network button with no-network text.
        val confirm = if (isNetWorkAvailable) R.string.play_error_dialog_replay else R.string.play_error_dialog_network
        val content = if (isNetWorkAvailable) R.string.play_error_dialog_net_error_text else R.string.play_error_dialog_no_network_text
        val res = context.resources
        val errorView = getErrorView(context, container)
        errorView.showNegativeConfirm(res.getString(content), res.getString(confirm), object : DialogView.ButtonClickListener {
            override fun onNegativeClick() {
                // Connectivity is checked again on click: online now retries; offline now and
                // offline when shown opens Wi-Fi settings; offline now but online when shown only
                // shows a toast.
                when {
                    NetworkObserver.NetworkCacheUtils.isNetworkConnected() -> {
                        hideError()
                        playAsync(adSourceModule, businessId, playerView.player?.getCurrentPosition() ?: 0L, playerView, listener)
                    }
                    !isNetWorkAvailable -> {
                        context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    }
                    else -> {
                        ToastEx.makeText(context, R.string.play_error_dialog_no_network_text).show()
                    }
                }
            }
            override fun onPositiveClick() {
                hideError()
            }
        })
    }

    fun playAsync(adSourceModule: Int, businessId: String?, position: Long, playerView: PlayerView, listener: IPlayError?) {
        val playable = playerView.playable
        if (playable == null) {
            listener?.playableIsNull()
            return
        }
        // The player is read inside the posted block, so it reflects the view's state when the
        // block runs, not when the retry was clicked.
        playerView.post{
            val player: AdPlayerController? = playerView.player
            // The player is only resumed when its focus matches this view's playable and it is
            // ready; otherwise playback is started from scratch at the given position.
            if (player != null && player.isFocusPlayable(playerView.playable) && player.isStateReady()) {
                player.play()
            } else {
                AdPlayUtil.play(adSourceModule, businessId, playerView.playable, position, playerView)
            }
        }
    }

    fun hideError() {
        mErrorView?.hide()
    }

    interface IPlayError {
        fun playableIsNull()
    }
}
