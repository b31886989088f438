/*
 * String and int constants for short dramas: two status values, a default type, a presenter key
 * and Bundle-style keys for navigation and page data.
 */
package com.dalreren.perftest

/**
 * 短剧相关的常量
 */
object ShortDramaConstants {

    // ========== 状态 ==========
    const val STATUS_UPDATING = "updating"   // 追剧中
    /**
     * Status values are compared as plain strings, so they must match the server or caller text
     * exactly.
     */
    const val STATUS_OVER = "over"   // 完结

    // ========== 默认类型 ==========
    const val DEFAULT_TYPE = 1

    /**
     * This key sits outside the key group below, but it is just as much a plain string key.
     */
    const val PRESENTER_KEY = "item_context_short_drama_presenter"

    // ========== Key ==========
    /** 跳转深link */
    const val DEEP_URL = "deep_url"
    /** 模块类型 */
    const val MODULE_TYPE = "module_type"
    /** 页面名称 */
    const val PAGE_NAME = "page_name"
    /** 页面provider */
    const val PAGE_PROVIDER = "page_provider"
    /** 详情页面，短剧ID */
    const val DETAIL_DRAMA_ID = "detail_drama_id"
    /** 分类标签 */
    const val BURIED_CATEGORY = "buried_category"
    /** 是否为短剧频道 */
    const val IS_SHORT_DRAMA_PAGE = "is_short_drama_page"
}
