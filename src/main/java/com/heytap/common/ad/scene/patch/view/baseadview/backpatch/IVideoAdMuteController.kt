package com.heytap.common.ad.scene.patch.view.baseadview.backpatch

/** Told when the user turns the sound of a video ad on or off. */
interface IVideoAdMuteController {

    fun setVideoAdMuteStatus(isMute: Boolean)
}
