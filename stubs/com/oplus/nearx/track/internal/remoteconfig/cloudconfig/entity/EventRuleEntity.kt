// Stand-in for the track SDK's event rule (com.oplus.nearx.track.internal.remoteconfig.cloudconfig
// .entity.EventRuleEntity), which no registry serves: how one event (type and id) is to be sent.
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity

data class EventRuleEntity(
    val eventType: String = "",
    val eventId: String = "",
    val headSwitch: Int = 0,
    val trackType: Int = 0,
    val uploadType: Int = 0,
    val dataType: Int = 0,
    val samplingIntervals: String = "",
    val acceptNetType: String = ""
)
