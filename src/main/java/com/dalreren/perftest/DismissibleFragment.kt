package com.dalreren.perftest

/**
 * A page that can show a layer over itself (a panel, a projection view) which the back key closes
 * before it leaves the page.
 */
interface DismissibleFragment {
    fun isShowing(): Boolean

    fun setShowing(showing: Boolean)
}
