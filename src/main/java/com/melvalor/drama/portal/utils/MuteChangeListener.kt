/*
 * Callback for mute changes; fromUser defaults to false when omitted.
 */
package com.melvalor.drama.portal.utils

interface MuteChangeListener {
    fun onMuteChange(isMute: Boolean, fromUser: Boolean = false)
}
