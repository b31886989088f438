package com.dalreren.perftest

import android.view.View

/** Told which of the web page toolbar's buttons was pressed. */
interface HtmlToolbarListener {
    fun onBackClick()

    fun onFinishClick()

    fun onShareClick(view: View)

    fun onMoreClick()
}
