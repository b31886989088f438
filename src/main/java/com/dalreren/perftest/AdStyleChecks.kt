package com.dalreren.perftest

/** Which ad styles the detail feed can show. */
object AdStyleChecks {

    /**
     * The detail feed shows ads only in its transparent ad card, so of the ad styles only the
     * transparent one is supported.
     */
    @JvmStatic
    fun isSupportedAdStyle(styleType: Int): Boolean = isAdTransparent(styleType)
}
