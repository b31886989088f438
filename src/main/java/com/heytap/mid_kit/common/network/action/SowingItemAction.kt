package com.heytap.mid_kit.common.network.action

import android.app.Activity
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.SowingItem

/**
 * What a tap on a banner (sowing) item does: each kind of item opens its target in its own way.
 */
interface SowingItemAction {
    fun action(item: SowingItem, startAct: Activity, param: HashMap<String, Any?>)
}
