// Stand-in for the track SDK's upload of one event (com.oplus.nearx.track.internal.upload
// .TrackUploadWithTrackBeanTask), which no registry serves. There is no upload server here: d() logs
// the event as not uploaded.
package com.oplus.nearx.track.internal.upload

import com.dalreren.perftest.LoggerFactory
import com.dalreren.perftest.RemoteConfigManager
import com.dalreren.perftest.UploadTaskParams
import com.oplus.nearx.track.internal.record.TrackBean

class TrackUploadWithTrackBeanTask(
    private val appId: Long,
    private val remoteParams: UploadTaskParams,
    private val globalParams: UploadTaskParams,
    private val trackBean: TrackBean,
    private val remoteConfigManager: RemoteConfigManager
) {
    fun d() {
        LoggerFactory.getLogger().b(
            "TrackUpload",
            "appId=[$appId] no upload server: $trackBean not uploaded (config ${remoteParams.configKey}, ${globalParams.configKey})"
        )
    }
}
