/*
 * Records earned ad-free time after a reward closes: on success it toasts the formatted ad-free
 * duration and refreshes the server ad-free time, otherwise it toasts a failure message.
 */
package com.heytap.yoli.shortDrama.fragment

import android.widget.Toast
import com.heytap.common.utils.toast.ToastEx
import com.heytap.yoli.shortDrama.R
import com.heytap.yoli.shortDrama.adFree.AdFreeController
import com.dalreren.perftest.AppContextHolder
import com.dalreren.perftest.ResourceHelper

private suspend fun handleAdFreeRewardClosed(adFreeTime: String) {
    val success = AdFreeController.requestRecordAdFreeTime()
    if (success) {
        val formattedString = ResourceHelper.getFormattedString(R.string.ad_free_success_tips, adFreeTime)
        ToastEx.makeText(
            AppContextHolder.getInstance().getContext(),
            formattedString,
            Toast.LENGTH_SHORT
        )
            .show()
        // Requested only after the record call succeeds; the failure path never asks the server
        // for the time.
        AdFreeController.requestServerAdFreeTime()
    } else {
        ToastEx.makeText(
            AppContextHolder.getInstance().getContext(),
            R.string.ad_free_obtain_time_failed,
            Toast.LENGTH_SHORT
        )
            .show()
    }
}
