/*
 * Listens to a pausable ad countdown on the short drama detail page. While showCountdown is false,
 * each tick rewrites the fragment's countdown text with the remaining seconds in bold, and
 * finishing hides that view. Finishing also updates the drama state and, when the holder's ad
 * controller reports ready, posts an auto-play-next event on the bus.
 */
package com.heytap.yoli.shortDrama.fragment

import android.graphics.Typeface
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.yoli.shortDrama.R
import com.heytap.yoli.shortDrama.detailfeed.feed.adapteritem.viewholder.DetailFeedTransAdViewHolder
import com.heytap.yoli.shortDrama.detailfeed.feed.adapteritem.viewholder.PausableCountDown
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.lastIndexRange
import com.dalreren.perftest.withStyle
import kotlin.math.roundToInt

class AdCountDownListener(
    private val showCountdown: Boolean,
    private val fragment: ShortDramaDetailFragment,
    private val holder: DetailFeedTransAdViewHolder
) : PausableCountDown.Listener {
    override fun onTick(millisUntilFinished: Long) {
        if (!showCountdown) {
            // Rounds rather than truncates, so 2500 ms shows "3s" and 400 ms shows "0s".
            val second = (millisUntilFinished / 1000f).roundToInt().toString() + "s"
            val countDownStr = ResourceHelper.getFormattedString(R.string.immersive_dp_recommend_ad_close, second)
            // bold the remaining seconds inside the countdown text
            fragment.getAdCountDownView()?.setCountDownText(
                countDownStr.withStyle(countDownStr.lastIndexRange(second), Typeface.BOLD)
            )
        }
    }

    override fun onFinish() {
        fragment.updateDramaState(true)
        if (!showCountdown) {
            fragment.hideAdCountDown()
        }
        val adController = holder.adController
        // A null controller counts as not ready.
        if (adController?.isAdReady() == true) {
            LiveDataBus.get().with("event_list_page_auto_play_next").postValue(null)
        }
    }

}
