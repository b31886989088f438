package com.heytap.common.ad.anim

/**
 * An animation of the download button: [run] plays it, [reset] puts the button back as it was.
 */
interface IDownloadAnimTask {
    fun run()

    fun reset()
}
