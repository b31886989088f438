/*
 * Defines the short parameter keys for ad tracking data, carrier codes, and two underscore-wrapped
 * rank tokens, all as package-level constants. It also provides reportAwardJsTrack, which turns a
 * parameter map carrying a "url" entry into a tracking request.
 */
package com.heytap.common.ad.tracking

import com.dalreren.perftest.ContextListenerHub

/**
 * Top-level in this package; AdTrackingUrlRequester's companion TAG shadows it inside that class.
 */
const val TAG = "AdTrackingUtils"

/**
 * 国家
 */
const val KEY_COUNTRY = "c"

/**
 * 语言
 */
const val KEY_LANG = "lan"

/**
 * 机型
 */
const val KEY_MODEL = "m"

/**
 * 操作系统名称
 */
const val KEY_OS = "os"

/**
 * 客户端时间
 */
const val KEY_CLIENT_TIME = "t"

/**
 * 启动来源
 */
const val KEY_ACT_SOURCE = "as"

/**
 * 操作系统版本号
 */
const val KEY_OS_VERSION = "ov"

/**
 * APP包名
 */
const val KEY_PKG = "pkg"

/**
 * 网络类型
 */
const val KEY_NET_TYPE = "nt"

/**
 * APP版本
 */
const val KEY_APP_VERSION = "av"

/**
 * 运营商
 */
const val KEY_CARRIER = "ca"

/**
 * 手机imei
 */
const val KEY_IMEI = "im"

/**
 * User-Agent
 */
const val KEY_USERAGENT = "ua"

/**
 * 宽度
 */
const val KEY_WIDTH = "w"

/**
 * 高度
 */
const val KEY_HEIGHT = "h"

/**
 * 点击位置
 */
const val KEY_CLICK_POSITION = "cp"

/**
 * 入口id
 */
const val KEY_ENTER_ID = "enterId"

/**
 * 点击的广告下标
 */
const val KEY_CLICK_AD_INDEX = "ci"

/**
 * 点击结果
 */
const val KEY_CLICK_RESULT = "cr"


/**
 * 元素id
 */
const val KEY_TAG_ID = "tid"

/**
 * 元素名字
 */
const val KEY_TAG_NAME = "tn"

/**
 * 事件id
 */
const val KEY_TAG_EV = "ev"

/**
 * 播放进度
 */
const val KEY_PROGRESS = "progress"

/**
 * 视频播放开始
 * 视频播放结束
 */
const val KEY_IS_PLAY = "isPlay"
/**
 * The two values used with KEY_IS_PLAY.
 */
const val IS_PLAY_START = "start"
const val IS_PLAY_END = "end"
/**
 * 跳转结果
 */
const val KEY_JUMP_RET = "jr"

/**
 * 点击源。
 */
const val KEY_CLICK_SOURCE = "cs"

/**
 * 运营商：中国移动系统
 */
const val CARRIER_CHINA_MOBILE = 1

/**
 * 运营商：中国联通系统
 */
const val CARRIER_CHINA_UNICOM = 2

/**
 * 运营商：中国电信系统
 */
const val CARRIER_CHINA_TELEGRAM = 3

/**
 * 未知
 */
const val CARRIER_CHINA_UNKNOWN = 0

const val KEY_RANK_INDEX = "__PMP_SHOW_INDEX__"
const val KEY_RANK_CONTENT = "__CONTENT__"

/**
 * The map must be mutable because the "url" entry is removed from the caller's own map.
 */
fun reportAwardJsTrack(extras: MutableMap<String, String>){
    // Without a "url" entry nothing is sent and the map is left unchanged.
    val url = extras["url"] ?: return
    extras.remove("url")
    // The remaining entries become the dynamic values, and send() returns before the request is
    // made.
    AdTrackingUrlRequester(ContextListenerHub.getInstance().appContext, url, extras).send()
}
