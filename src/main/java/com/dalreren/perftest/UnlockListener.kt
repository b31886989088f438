package com.dalreren.perftest

/**
 * The detail page's view of an item's unlock flow (UnlockCallback): the mask is the unlock popup
 * (shown, clicked), an unlock ad's reward is an unlock success with the record to sync, a closed ad
 * page ends the unlock, an error is a message for the user.
 */
interface UnlockListener : UnlockCallback {
    fun onUnlockPopupShow()

    fun onUnlockPopupClick()

    /** The unlock succeeded with a code the ad SDK counts as unlocked (no reward video played). */
    fun onSdkUnlockSuccess(record: UnlockRecord?)

    fun onUnlockSuccess(record: UnlockRecord?) {}

    fun onUnlockDone() {}

    fun onMessage(message: String?) {}

    override fun onMaskShown() = onUnlockPopupShow()

    override fun onUnlockClick() = onUnlockPopupClick()

    /** Retry on the mask: its tip shows again for the next tap on unlock. */
    override fun onRetry(maskListener: MaskListener) = maskListener.onTipShown()

    override fun onCountdownEnd() {}

    override fun onAdPageClosed() = onUnlockDone()

    override fun onUnlockError(message: String?) = onMessage(message)

    /** The reward was earned: the mask goes and the unlock is recorded for syncing. */
    override fun onUnlockSucceed(maskListener: MaskListener) {
        maskListener.reset()
        onUnlockSuccess(UnlockRecord())
    }
}
