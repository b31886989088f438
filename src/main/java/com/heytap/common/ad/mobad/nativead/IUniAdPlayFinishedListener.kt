/*
 * Single callback raised when native ad playback finishes.
 */
package com.heytap.common.ad.mobad.nativead

interface IUniAdPlayFinishedListener {
    fun onAdPlayFinished() //播放完成

}
