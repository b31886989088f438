/*
 * Gathers shared values for drama pages: string keys for page and module parameters, two type
 * tags, numeric defaults and states, a cache lifetime, and the like-animation asset names and
 * scale.
 */
package com.dalreren.perftest

object DramaPageParams {

    const val MODULE_PARAMS_KEY = "module_params"
    const val PAGE_NAME_KEY = "page_name"
    const val PAGE_PROVIDER_KEY = "page_provider"
    const val INFLOW_KEY = "inflow"
    const val OUTFLOW_KEY = "outflow"
    const val DEFAULT_TAB_ID_KEY = "default_tab_id"
    const val DEEP_URL_KEY = "deep_url"
    /**
     * The key string differs from the constant's name, so callers must match this exact value.
     */
    const val DRAMA_ID_KEY = "duanjuId"
    const val EPISODE_ID_KEY = "episodeId"
    const val SOURCE_KEY = "source"
    const val INDEX_KEY = "index"
    const val PLAY_POSITION_KEY = "playPosition"
    const val GENERATE_SCENE_KEY = "generateScene"
    const val BIZ_ADD_TYPE_KEY = "biz_add_type"
    const val PAGE_H5_REWARD_KEY = "page_h5_reward"
    const val DRAMA_INFO_DATA_KEY = "drama_info_data"
    const val DRAMA_ACTOR_AVATAR_COLOR_KEY = "drama_actor_avatar_color"
    const val DRAMA_ACTOR_ID_KEY = "drama_actor_id"

    const val DRAMA_TYPE = "drama"
    const val DP_TYPE = "dp"

    const val ZERO_LONG = 0L
    const val DEFAULT_INT_ZERO = 0
    const val INVALID_ID = -1L
    const val VALUE_ONE = 1
    const val VALUE_ZERO = 0

    const val STATE_IDLE = 0
    const val STATE_ACTIVE = 1

    /**
     * Given in seconds: 15 * 60 = 900, worked out at compile time.
     */
    const val CACHE_EXPIRY_SECONDS = 15 * 60 // 15 分钟

    /**
     * A directory prefix: joined with a file name below, it gives
     * like_animation/double_click_like_left.json.
     */
    const val LIKE_ANIMATION_DIR = "like_animation/"
    const val LEFT_LIKE_ANIMATION_FILE = "double_click_like_left.json" // 动画资源文件名
    const val RIGHT_LIKE_ANIMATION_FILE = "double_click_like_right.json" // 动画资源文件名
    const val LIKE_ANIMATION_SCALE = 0.1f // 缩放比例
}
