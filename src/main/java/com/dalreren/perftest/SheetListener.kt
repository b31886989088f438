package com.dalreren.perftest

/**
 * Told when the episode sheet opens and closes, so the page that opened it can keep its panel
 * state (and the guides that wait on it) in step.
 */
interface SheetListener {
    fun onSheetShow()

    fun onSheetDismiss()
}
