package com.dalreren.perftest

/**
 * The steps of one item's unlock flow (mask, unlock ad, result), told to the item's owner.
 */
interface UnlockCallback {
    fun onMaskShown()

    fun onUnlockClick()

    fun onRetry(maskListener: MaskListener)

    fun onUnlockLoading(isFromUser: Boolean)

    fun onCountdownEnd()

    fun onAdPageClosed()

    fun onUnlockError(message: String?)

    fun onUnlockSucceed(maskListener: MaskListener)
}
