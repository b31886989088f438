// Stand-in for the track SDK's stored app settings (com.oplus.nearx.track.internal.storage.db.common
// .entity.AppConfig), which no registry serves: an app id's custom head, passed between processes
// as JSON (b writes it, a reads it back).
package com.oplus.nearx.track.internal.storage.db.common.entity

import org.json.JSONObject

data class AppConfig(
    val appId: Long = 0L,
    val customHead: String = ""
) {
    companion object {
        @JvmStatic
        fun a(json: String): AppConfig {
            val obj = JSONObject(json)
            return AppConfig(obj.optLong("appId"), obj.optString("customHead"))
        }

        @JvmStatic
        fun b(appConfig: AppConfig): JSONObject = JSONObject()
            .put("appId", appConfig.appId)
            .put("customHead", appConfig.customHead)
    }
}
