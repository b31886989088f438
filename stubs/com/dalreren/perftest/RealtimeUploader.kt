// Stand-in for the track SDK's real-time uploader (RealtimeUploader, flattened into the app's
// package), which no registry serves: each event added goes on to the flusher at once, and a flush
// is the flusher's real-time flush.
package com.dalreren.perftest

import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean

class RealtimeUploader(private val appId: Long, private val flusher: TrackFlusher) {

    fun add(trackBean: TrackBean) {
        flusher.insert(trackBean)
    }

    fun flush(dataType: Int) {
        flusher.flush(UploadType.REALTIME.value(), dataType)
    }
}
