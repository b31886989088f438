/*
 * Desk widget provider that writes one fixed openFrom value into the given params map, whatever
 * the item and path are, returns that same map, and reports 1 as its layout id.
 */
package com.heytap.yoli.shortDrama.deskWidget

import com.heytap.melvalor.response.bingeWatch.DeskCardVo

import java.util.HashMap

class AssistantScreenWidgetProvider : BaseFollowDramaWidgetProvider() {
    override fun onIntentParams(
        resultParams: HashMap<String, String>,
        item: DeskCardVo.DeskCardItem?,
        path: String?
    ): HashMap<String, String> {
        resultParams["openFrom"] = "fuyi_CT_duanju_DP"
        return resultParams
    }

    override fun getLayoutResId(): Int {
        return 1
    }

}
