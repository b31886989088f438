/*
 * Holds the bottom ad settings; per-scene overrides are nested instances of this same class.
 */
package com.heytap.yoli.commoninterface.maintab.viewmodel.bean

import androidx.annotation.Keep

/**
 * @Desc 广告配置开关
 **/
@Keep
data class BottomAdConfigBean(

    var adSwitch: Int = 0,//0为关闭，1为打开
    var frequency: Int = 60,//刷新频率，单位秒
    var waitingTime: Int = 3600, //从后台切换到前台，若设定时间小于切换时间，则不请求广告；单位为：秒
    var scene: String? = null,//场景
    var sceneList: List<BottomAdConfigBean>? = null,//按场景区分的配置
    var noAdPos: List<Int>? = null,
    var noAdPosDefaultDisplay: NoAdPosDefaultDisplayBean? = null,
) {
    /**
     * @param openFrom 打开来源，按场景前缀匹配；无匹配时取 "other" 场景，仍无则返回自身
     */
    fun getOpenFromConfig(openFrom: String?): BottomAdConfigBean {
        // Scenes are checked in list order, and the first prefix match wins. A null scene counts
        // as "" and so matches any non-null openFrom. A null openFrom matches nothing and falls
        // through to the "other" scene.
        return sceneList?.firstOrNull { openFrom?.startsWith(it.scene ?: "") == true } ?: (sceneList?.firstOrNull { it.scene == "other" } ?: this)
    }
}
