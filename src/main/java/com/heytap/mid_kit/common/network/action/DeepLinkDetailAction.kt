/*
 * Hands a sowing item's picValue to the deep-link router from the given activity, and logs any
 * exception instead of passing it on.
 */
package com.heytap.mid_kit.common.network.action

import android.app.Activity
import android.text.TextUtils
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.SowingItem
import com.dalreren.perftest.tryRouteDeeplink
import log.Logger

class DeepLinkDetailAction : SowingItemAction {

    companion object {
        const val TAG = "DeepLinkDetailAction"
    }

    override fun action(item: SowingItem, startAct: Activity, param: HashMap<String, Any?>) {
        // Null and empty picValue both return early, so the router never gets them.
        if (TextUtils.isEmpty(item.picValue)) return

        try {
            tryRouteDeeplink(item.picValue, startAct)
        } catch (e: Exception) {
            Logger.warn(TAG, e.message)
        }
    }
}
