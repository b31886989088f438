// Stand-in for the track SDK's black-list entry (com.oplus.nearx.track.internal.remoteconfig
// .cloudconfig.entity.EventBlackEntity), which no registry serves: one event (type and id) that is
// dropped, or whose listed fields (blackKey) are stripped, on the listed OS versions
// (operationBlackList; all when empty).
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

data class EventBlackEntity(
    val eventType: String = "",
    val eventId: String = "",
    val blackKey: String = "",
    val operationBlackList: String? = null
)
