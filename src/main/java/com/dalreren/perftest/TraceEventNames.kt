/*
 * Holds string constants for trace reporting: event names at the top level, field keys in
 * EventKeys and fixed error texts in ErrorMessages. Only the values reach the reported data, so
 * editing a value changes the string everywhere the constant is used, while renaming a constant
 * changes nothing that is reported.
 */
package com.dalreren.perftest

object TraceEventNames {
  const val TECH_MONITOR = "techMonitor" // 通用技术指标监控
  const val PLAYER_TRACE = "playerTrace" // 播放链路指标监控
  const val NET_TRACE = "netTrace" // 网络指标监控
  const val AD_LOAD = "adLoad" // 广告加载

  const val ON_AD_SHOW_NO_DATA = "onAdShowNoData" // 广告加载没有广告数据

  const val AD_RENDER_ERROR = "adRenderError" // 广告渲染错误

  const val ON_WEB_LOAD_ERROR = "onWebLoadError" // web 加载错误
  /**
   * Field keys for event payloads, grouped by network timing and size, ad loading, network
   * quality, playback and request parts.
   */
  object EventKeys {
    const val PATH = "path"
    const val URL = "url"
    /**
     * Values keep their own casing, e.g. DNS_COST is "DNSCost" while CONNECT_COST is
     * "connectCost", so readers must match the values exactly.
     */
    const val DNS_COST = "DNSCost"
    const val CONNECT_COST = "connectCost"
    const val RESPONSE_COST = "responseCost"
    const val TOTAL_COST = "totalCost"
    const val REQUEST_SIZE = "requestSize"
    const val RESPONSE_SIZE = "responseSize"
    const val RESPONSE_CODE = "responseCode"
    const val SUCCESS = "success"
    const val ERROR_CODE = "errorCode"
    const val ERROR_MSG = "errorMsg"
    const val AD_SOURCE = "adSource"
    const val AD_LOAD_PRIORITY = "adLoadPriority"

    const val AD_LOAD_SUCCESS = "adLoadSuccess"
    const val AD_POSITION = "adPosition"
    const val TYPE_LOAD_TIME = "typeLoadTime"
    const val IS_FROM_CACHE = "isFromCache"
    const val AD_LOCATION = "adLocation"
    const val TOTAL_LOAD_TIME = "totalLoadTime"
    const val AD_SESSION = "adSession"
    const val HAS_AD_DATA = "hasAdData"

    const val ERROR_TYPE = "errorType"

    const val DESCRIPTION = "description"


    // 网络指标监控字段
    const val NET_TYPE = "netType"
    const val DEVICE_LEVEL = "deviceLevel"
    const val IS_BAD_LINK_SPEED = "isBadLinkSpeed"


    // 播放链路指标监控字段
    const val PLAY_SESSION = "playSession"
    const val STEPS = "steps"
    const val STEP = "step"
    const val COST_TIME = "costTime"
    const val ON_PLAY_ERROR = "onPlayError"
    const val WHAT = "what"
    const val MSG = "msg"
    const val EXTRA = "extra"
    
    /**
     * Content and playback context keys: source, drama and episode ids, entry point, URLs, scene
     * and video properties.
     */
    const val SOURCE = "source"
    const val DUANJU_ID = "duanjuId"
    const val EPISODE_ID = "episodeId"
    const val INDEX = "index"
    const val OPEN_FROM = "openFrom"
    const val DEEP_URL = "deepUrl"
    const val PLAY_URL = "playUrl"
    const val SCENE = "scene"
    const val IS_PAGE_FIRST_VIDEO = "isPageFirstVideo"
    const val VIDEO_RESOLUTION = "videoResolution"
    const val VIDEO_SIZE = "videoSize"


    /**
     * Request parts of a URL: scheme, domain and HTTP method.
     */
    const val SCHEME ="scheme"
    const val DOMAIN = "domain"
    const val METHOD = "method"

  }

  /**
   * Fixed error texts; CUSTOM_CODE holds a code string rather than a message, and its value is
   * kept as is.
   */
  object ErrorMessages {
    const val CUSTOM_CODE = "custom998"

    const val UNSUPPORTED_AD_SCENE = "unSupport ad scene"
    const val EMPTY_RESULT = "result is empty"
    const val LOAD_EXCEPTION = "load exception"
    const val LOAD_TIMEOUT = "load time out"
    const val LOAD_ACTIVITY_NULL = "loadAd activity is null"
    const val SSL_ERROR = "sslError"
    const val HTTP_ERROR = "httpError"
    const val LOAD_ERROR = "loadError"
  }
}
