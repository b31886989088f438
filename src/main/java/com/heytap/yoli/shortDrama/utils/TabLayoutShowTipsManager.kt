/*
 * Shows a guide tip over one channel tab of a scrolling tab layout and keeps it lined up with that
 * tab as the tabs scroll. Call setChannels before showAudiobookTip. That call finds the tab whose
 * channel type matches and checks, after layout, whether the tab lies inside the layout; the tip
 * is shown only then. The tip's position is recorded once the tip is laid out. Scroll callbacks
 * then shift the tip by how far the tab has moved, or dismiss it when it would leave the screen.
 */
package com.heytap.yoli.shortDrama.utils

import android.view.View
import com.heytap.browser.tools.util.ScreenUtils
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.heytap.yoli.shortDrama.view.ScrollStateTabLayout
import com.melvalor.drama.widget.TipsManager

class TabLayoutShowTipsManager(
    private val tabLayout: ScrollStateTabLayout
) {

    /**
     * Tab view the tip points at; set by showTipView and read by every exposure check and position
     * update.
     */
    private var tipTargetView: View? = null
    private var targetExposed: Boolean = false
    /**
     * Screen x of the tip's left edge when it was shown; the scroll handler subtracts the scroll
     * distance from it.
     */
    private var tipOffsetX = 0
    private var tipRight = 0
    private var tipY = 0
    private var exposureMargin = 0f
    private var exposureRatio: Int = 0
    /**
     * Screen x of the target tab when the tip was placed, the reference point for later scroll
     * distances.
     */
    private var anchorX = 0

    private var tipsPaused = false
    private var scrollState: ScrollStateTabLayout.ScrollState =
        ScrollStateTabLayout.ScrollState.IDLE
    private var channels = listOf<ChannelInfo>()
    private val tipsManager: TipsManager = TipsManager

    // The target counts as exposed when it lies inside the tab layout, widened by exposureMargin on both sides.
    private fun checkIsTargetAllExposed(isScrolling: Boolean = false) {
        val target = tipTargetView ?: return
        val location = IntArray(2)
        target.getLocationOnScreen(location)
        val targetViewLeft = location[0]
        val targetWidth = target.measuredWidth
        // The margin scales with the tab's width; with exposureRatio at 0 the target must lie
        // strictly within the layout's width.
        exposureMargin = targetWidth * exposureRatio.toFloat()
        val targetViewRight = location[0] + targetWidth
        ShortDramaLogger.e(TAG) {
            "target location on screen: $targetViewLeft, $targetViewRight\n tab width: ${tabLayout.measuredWidth} ${if (isScrolling) "while scrolling" else ""}"
        }
        // Example: a layout 1080 wide and a target at left 1000 with width 120 gives right 1120,
        // which is not below 1080, so the target is not exposed.
        targetExposed = targetViewLeft > -exposureMargin && targetViewRight < tabLayout.measuredWidth - 0 + exposureMargin
    }

    private fun initAndShowTipView() {
        tabLayout.stopScrollCheck()
        tipsManager.showAudioBookTip(tipTargetView) {
            // Posting to the target delays reading positions until the tip's content view has been
            // measured and placed.
            tipTargetView?.post {
                val tipLocation = IntArray(2).apply { it?.contentView?.getLocationOnScreen(this) }
                tipY = tipLocation[1]
                val targetLocation = IntArray(2).apply { tipTargetView?.getLocationOnScreen(this) }
                anchorX = targetLocation[0]
                // Center the tip horizontally over the target tab.
                tipOffsetX = anchorX - ((it?.contentView?.measuredWidth ?: 0) - (tipTargetView?.measuredWidth ?: 0)) / 2
                // Example: anchor 200, tip width 160 and tab width 80 give an offset of 200 - 40 =
                // 160 and a right edge of 320.
                tipRight = tipOffsetX + (it?.contentView?.measuredWidth ?: 0)
            }

        }
    }

    private fun showTipView(channelType: String) {
        // With no channels there is nothing to match, so no tip is shown.
        if (channels.isEmpty()) return
        for (i in 0 until tabLayout.tabCount) {
            if (channels[i].channelType != channelType) continue
            // The first tab with a matching channel type becomes the target; if that tab has no
            // view, the whole call returns.
            tipTargetView = tabLayout.getTabAt(i)?.view ?: return
            break
        }
        if (tipTargetView == null) return
        // Posting waits for the tab layout's layout pass, so measured widths and screen locations
        // are valid.
        tabLayout.post {
            checkIsTargetAllExposed()
            ShortDramaLogger.e(TAG) { "shown out: $targetExposed" }
            if (targetExposed) {
                initAndShowTipView()
            }
        }
        // Replaces any listener already set; when scrolling settles to IDLE with the target
        // exposed, the tip is shown.
        tabLayout.stateListener = (object : ScrollStateTabLayout.StateListener {
            override fun onScrollStateChanged(state: ScrollStateTabLayout.ScrollState) {
                ShortDramaLogger.e(TAG) { "scroll state: $state" }
                this@TabLayoutShowTipsManager.scrollState = state
                if (this@TabLayoutShowTipsManager.scrollState == ScrollStateTabLayout.ScrollState.IDLE && targetExposed) {
                    initAndShowTipView()
                }
            }
        })
        // Each scroll change checks exposure again and, while the tip is showing, moves it with
        // the tab.
        tabLayout.setOnScrollChangeListener { view, _, _, _, _ ->
            if (tipsPaused) return@setOnScrollChangeListener
            tipTargetView?.run {
                checkIsTargetAllExposed(true)
                if (this@TabLayoutShowTipsManager.scrollState == ScrollStateTabLayout.ScrollState.IDLE && targetExposed) {
                    initAndShowTipView()
                }
                if (tipsManager.isTipShowing()) {
                    val location = IntArray(2)
                    tipTargetView?.getLocationOnScreen(location)
                    val targetLeft = location[0]
                    // Positive when the tab has moved left: anchorX 300 and a current left of 260
                    // give 40, so the tip is drawn 40 pixels further left.
                    val scrollDistance = anchorX - targetLeft
                    ShortDramaLogger.e(TAG) {
                        "scroll distance: $anchorX - $targetLeft = $scrollDistance"
                    }
                    // Move the tip along with the tab while it stays on screen, otherwise hide it.
                    if (tipOffsetX - scrollDistance > 0 && tipRight - scrollDistance < ScreenUtils.getScreenWidth(tabLayout.context)) {
                        // Only x changes; y stays at the value captured when the tip was first
                        // laid out.
                        tipsManager.updateTipView(
                            TipsManager.TipType.CHANNEL_GUIDE,
                            tipOffsetX - scrollDistance,
                            tipY,
                            -1,
                            -1
                        )
                    } else {
                        hideTipView()
                    }
                }
            }
        }
    }

    fun hideTipView() {
        tipsManager.dismissTip(TipsManager.TipType.CHANNEL_GUIDE)
    }

    /**
     * Channels must follow tab order, since showTipView indexes them by tab position.
     */
    fun setChannels(channels: List<ChannelInfo>) {
        this.channels = channels
    }

    fun showAudiobookTip() {
        showTipView("audiobook")
    }

    companion object {
        private const val TAG = "TabLayoutShowTipsManager"
        private const val DEFAULT_INDEX = 0
    }
}
