// Stand-in for the track SDK's upload of stored events (com.oplus.nearx.track.internal.upload
// .TrackUploadTask), which no registry serves. There is no upload server here: j() counts the events
// stored for its upload type, network type and data type, logs them as not uploaded and leaves them
// stored.
package com.oplus.nearx.track.internal.upload

import com.dalreren.perftest.LoggerFactory
import com.dalreren.perftest.RemoteConfigManager
import com.dalreren.perftest.TrackEventDao
import com.dalreren.perftest.TrackEventMapper
import com.oplus.nearx.track.internal.common.EventNetType

class TrackUploadTask(
    private val appId: Long,
    private val uploadType: Int,
    private val dataType: Int,
    private val netType: EventNetType,
    private val trackEventDao: TrackEventDao,
    private val remoteConfigManager: RemoteConfigManager
) {
    fun j() {
        val eventClass = TrackEventMapper.getEventClass(netType.value(), uploadType)
        val count = trackEventDao.queryEventCount(dataType, eventClass)
        LoggerFactory.getLogger().b(
            "TrackUpload",
            "appId=[$appId] no upload server: $count ${eventClass.simpleName} events (dataType=$dataType) stay stored"
        )
    }
}
