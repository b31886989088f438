/*
 * Mutable holder of one list item's context (page, module and list positions, refresh count,
 * theme, source page), with every field defaulted so callers can fill it in step by step.
 */
package com.heytap.yoli.commoninterface.longvideo.bean

class UnifiedExtendBean {
    /**
     * Defaults to an empty string, not null, unlike the other string fields.
     */
    var code: String = ""

    //点击事件的绑定的fragment的hashcode
    var fragmentHashCode = 0

    //列表位置
    var position = 0

    var moduleType: String? = null

    //第几次刷新，默认为-1
    var refreshCount = -1

    //列表页Id
    var requestId: String? = null

    var designThemeRes: DesignThemeRes? = null

    //页面实体类
    var pageEntity: PageGroupEntity.PageEntity? = null

    //模板位置
    var modulePosition = 0

    var topRollAdsInterval = -1

    var immerseColorEntity: ImmerseColorEntity? = null
    var sourcePageInfoEntity: SourcePageInfoEntity? = null
}
