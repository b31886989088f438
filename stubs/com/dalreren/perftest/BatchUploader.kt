// Stand-in for the track SDK's batch uploader (BatchUploader, flattened into the app's package),
// which no registry serves: each event added goes on to the flusher at once; timed and hash uploads
// run now or after the given delay on the uploader's own thread, as the flusher's flush; stop() ends
// that thread and the uploads still waiting on it.
package com.dalreren.perftest

import android.os.Handler
import android.os.HandlerThread
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean

class BatchUploader(private val appId: Long, private val flusher: TrackFlusher) {
    private var handler: Handler? = null

    @Synchronized
    fun start() {
        if (handler == null) {
            val thread = HandlerThread("TrackBatchUploader-$appId").apply { start() }
            handler = Handler(thread.looper)
        }
    }

    @Synchronized
    fun stop() {
        handler?.looper?.quit()
        handler = null
    }

    fun add(trackBean: TrackBean) {
        flusher.insert(trackBean)
    }

    fun uploadTimingNow(dataType: Int) {
        flusher.flush(UploadType.TIMING.value(), dataType)
    }

    fun uploadHashNow(dataType: Int) {
        flusher.flush(UploadType.HASH.value(), dataType)
    }

    fun scheduleTimingUpload(delayMs: Long, dataType: Int) {
        schedule(delayMs, UploadType.TIMING.value(), dataType)
    }

    fun scheduleHashUpload(delayMs: Long, dataType: Int) {
        schedule(delayMs, UploadType.HASH.value(), dataType)
    }

    private fun schedule(delayMs: Long, uploadType: Int, dataType: Int) {
        start()
        val token = "$uploadType-$dataType"
        handler?.run {
            // A later request for the same upload replaces the pending one.
            removeCallbacksAndMessages(token)
            postDelayed({ flusher.flush(uploadType, dataType) }, token, delayMs)
        }
    }
}
