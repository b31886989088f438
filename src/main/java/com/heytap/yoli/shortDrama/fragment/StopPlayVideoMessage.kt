/*
 * Supplies the fixed log text that marks video playback being stopped.
 */
package com.heytap.yoli.shortDrama.fragment

internal object StopPlayVideoMessage : () -> String {
    override fun invoke(): String {
        return "stopPlayVideo"
    }
}
