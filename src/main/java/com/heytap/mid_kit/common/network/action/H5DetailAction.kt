/*
 * Opens a sowing item's picValue as a web page from the given activity.
 */
package com.heytap.mid_kit.common.network.action

import android.app.Activity
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.SowingItem
import web.H5Jumper

class H5DetailAction : SowingItemAction {
    override fun action(item: SowingItem, startAct: Activity, param: HashMap<String, Any?>) {
        // A tab_id or source entry that is missing or not a String reaches the jumper as null
        // through the safe casts.
        H5Jumper.openH5Page(startAct,
                item.picValue,
                param["tab_id"] as? String,
                param["source"] as? String,
                canSharePage = true,
                needWXLogin = false
        )
    }
}
