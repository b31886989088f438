/*
 * Desk widget provider that writes openFrom into the given params map and returns that same map.
 * When the item's duanjuId has text, the value embeds that id; otherwise it embeds the path, or -1
 * when the path is null. Its layout id is 0.
 */
package com.heytap.yoli.shortDrama.deskWidget

import com.heytap.melvalor.response.bingeWatch.DeskCardVo
import com.dalreren.perftest.hasText

import java.util.HashMap

class FollowDramaWidgetProvider : BaseFollowDramaWidgetProvider() {

    override fun onIntentParams(
        resultParams: HashMap<String, String>,
        item: DeskCardVo.DeskCardItem?,
        path: String?
    ): HashMap<String, String> {
        if (item?.duanjuId.hasText()) {
            resultParams["openFrom"] = "widget_icon_CT_duanju_${item?.duanjuId ?: "-1"}_DP"
        } else {
            resultParams["openFrom"] = "widget_icon_CT_${path ?: "-1"}_DP"
        }
        return resultParams
    }

    override fun getLayoutResId(): Int {
        return 0
    }

}
