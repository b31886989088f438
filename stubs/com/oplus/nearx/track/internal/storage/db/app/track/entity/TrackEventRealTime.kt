// Stand-in for the tracking SDK's stored event of one table (com.oplus.nearx.track, which no registry
// serves): an event sent at once, on any network.
package com.oplus.nearx.track.internal.storage.db.app.track.entity

import com.dalreren.perftest.TrackEvent
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType

class TrackEventRealTime(
    _id: Long = 0L,
    data: String = "",
    eventTime: Long = 0L,
    eventCacheStatus: Int = 0,
    dataType: Int = 0,
    encryptType: Int = 0
) : TrackEvent(
    _id = _id,
    data = data,
    eventTime = eventTime,
    netType = EventNetType.NET_TYPE_ALL_NET.value(),
    isRealTime = true,
    uploadType = UploadType.REALTIME.value(),
    encryptType = encryptType,
    dataType = dataType,
    eventCacheStatus = eventCacheStatus
)
