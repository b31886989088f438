/*
 * Pairs a widget type code with a map of stat values, and is Serializable. The companion holds a
 * key constant and the three type codes. buildCardStatMap turns one desk card into a flat string
 * map, using "-1" for missing card fields and fixed values for the widget-specific entries.
 */
package com.heytap.yoli.component.stat.bean

import androidx.annotation.Keep
import com.heytap.melvalor.response.bingeWatch.DeskCardVo
import java.io.Serializable

@Keep
data class WidgetStatParams(
    val type: Int,
    val data: Map<String, String?>
) : Serializable {

    companion object {

        const val KEY_PARAMS_DATA = "widget_stat_params"

        const val TYPE_HOME = 1 //首页小组件
        const val TYPE_DETAIL = 2 //详情页小组件
        const val TYPE_SEARCH = 3//小组件搜索

        /**
         * Position is the zero-based index plus one, so index 0 gives "1". contentRankPos and
         * contentRankID go in through string templates, so unlike the other card fields they get
         * no "-1" fallback.
         */
        fun buildCardStatMap(index: Int, cardItem: DeskCardVo.DeskCardItem): Map<String, String> {
            val map = mutableMapOf<String, String>()
            //卡片在列表的位置，从1开始
            map["position"] = "${index + 1}"
            //剧集id，为空时传-1
            map["sid"] = cardItem.duanjuId ?: "-1"
            map["sidName"] = cardItem.title ?: "-1"
            map["contentProvider"] = cardItem.source ?: "-1"
            map["playContainer"] = "1"
            //展示来源
            map["showReason"] = "operation"
            //剧在列表位置
            map["stratagyPos"] = "${cardItem.contentRankPos}"
            //剧在运营算法中的剧集id
            map["stratagyID"] = "${cardItem.contentRankID}"
            //剧的标签
            map["showTag"] = cardItem.tag ?: "-1"
            //播放场景，小组件传0
            map["playScene"] = "0"
            //模块类型
            map["moduleType"] = "widget_dramalist"
            //模块名称
            map["moduleName"] = "我的剧单"

            return map
        }
    }
}
