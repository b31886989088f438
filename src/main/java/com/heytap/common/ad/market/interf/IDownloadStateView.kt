package com.heytap.common.ad.market.interf

/**
 * A view that shows an app download's state: its text, progress percent and state code.
 */
interface IDownloadStateView {
    fun setText(text: String?)

    fun setProgress(progress: Int)

    fun setState(state: Int)
}
