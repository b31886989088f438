// Stand-in for the NearX cloud-config SDK's statistics hook (com.heytap.nearx.cloudconfig.api), which
// no registry serves: where the controller records its own statistics events.
package com.heytap.nearx.cloudconfig.api

import android.content.Context

interface IStatisticHandler {
    fun recordCustomEvent(context: Context, appId: Int, categoryId: String, eventId: String, map: Map<String, String>)
}
