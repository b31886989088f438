// Stand-in for the track SDK's stored app id (com.oplus.nearx.track.internal.storage.db.common.entity
// .AppIds), which no registry serves: one app id using the SDK and when it was first seen, passed
// between processes as JSON (b writes it).
package com.oplus.nearx.track.internal.storage.db.common.entity

import org.json.JSONObject

data class AppIds(
    val appId: Long = 0L,
    val createTime: Long = System.currentTimeMillis()
) {
    companion object {
        @JvmStatic
        fun b(appIds: AppIds): JSONObject = JSONObject()
            .put("appId", appIds.appId)
            .put("createTime", appIds.createTime)
    }
}
