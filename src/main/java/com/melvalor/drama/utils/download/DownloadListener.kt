package com.melvalor.drama.utils.download

/**
 * Progress of one FileDownloader download. The calls come on the downloading thread.
 */
interface DownloadListener {

    /** totalBytes is -1 when the server sends no length. */
    fun onStartDownload(totalBytes: Long)

    /** percent is -1 when the total is unknown; bytesRead counts what has arrived so far. */
    fun onDownloadProgress(percent: Int, bytesRead: Long)

    fun onDownloadFail()

    fun onFinishDownload()
}
