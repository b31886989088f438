package com.dalreren.perftest

/**
 * Actions a short-drama view holder hands to its presenter.
 */
interface ViewHolderActionListener {

    fun jumpToEpisode(index: Int)

    fun onReportClick()

    fun onAvatarClick()

    fun onMuteClick()
}
