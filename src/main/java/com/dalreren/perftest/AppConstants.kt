package com.dalreren.perftest

/**
 * 应用常量配置类
 *
 * 集中管理应用中使用的常量，包括参数键名、配置键名、默认值、时间间隔等。
 */
interface AppConstants {
    object ParamKeys {
        // ==================== 用户参数键名 ====================
        const val USER_ID = "user_id"
        const val CLIENT_ID = "client_id"
        const val CUSTOM_CLIENT_ID = "custom_client_id"
        const val REGION = "region"
        const val HEAD = "head"
        const val BODY = "body"
        const val HEAD_SWITCH = "head_switch"
        const val DEBUG_TRACK_ENV = "debug.oplus.track.debugenv"
        const val SEND_TO_AI = "sendToAI"
        // ==================== 策略参数键名 ====================
        const val FIRST_REQUEST_EVENT_RULE = "is_first_request_event_rule"

        // ==================== 默认值 ====================
        const val DEFAULT_ID: Long = 0//默认id
    }
    /**
     * 配置键格式
     */
    object ConfigKeys {
        // ==================== 配置键前缀和格式 ====================
        const val COMPASS_PREFIX = "compass_"//前缀

        // ==================== 配置键格式模板 ====================
        // 模板中的 %s 在使用时填充
        const val COMPASS_KEY_FORMAT = COMPASS_PREFIX + "%s" // 配置key格式
        const val COMPASS_TEST_KEY_FORMAT = COMPASS_PREFIX + "%s_test"//测试配置key格式

        // ==================== 配置键格式 ====================
        // BUSINESS_${BUSINESSKEY}_EventRule_V3 事件配置
        const val EVENT_RULE_KEY_FORMAT = "BUSINESS_%s_EventRule_V3"
        // BUSINESS_${BUSINESSKEY}_BanList_V3 禁止列表
        const val BAN_LIST_KEY_FORMAT = "BUSINESS_%s_BanList_V3"
        // BUSINESS_${BUSINESSKEY}_CONFIG 基础配置
        const val CONFIG_KEY_FORMAT = "BUSINESS_%s_CONFIG"
        // BUSINESS_${BUSINESSKEY}_CONFIG_FLEXIBLE 扩展配置
        const val FLEXIBLE_CONFIG_KEY_FORMAT = "BUSINESS_%s_CONFIG_FLEXIBLE"
        // BUSINESS_${BUSINESSKEY}_DOMAIN 正式环境域名
        const val DOMAIN_KEY_FORMAT = "BUSINESS_%s_DOMAIN"
        // BUSINESS_${BUSINESSKEY}_DOMAIN_TEST 测试环境域名
        const val TEST_DOMAIN_KEY_FORMAT = "BUSINESS_%s_DOMAIN_TEST"

        const val GLOBAL_DOMAIN_KEY = "global-domain_1281"
    }

    /**
     * 时间间隔常量（毫秒）
     */
    object TimeIntervals {
        // ==================== 基础时间单位（毫秒） ====================
        const val THIRTY_SECONDS_MS: Long = 30000L          // 30秒
        const val ONE_MINUTE_MS: Long = 60000L              // 1分钟
        const val TWO_MINUTES_MS: Long = 120000L            // 2分钟
        const val FIVE_MINUTES_MS: Long = 300000L           // 5分钟
        const val THIRTY_MINUTES_MS: Long = 1800000L        // 30分钟
        const val ONE_HOUR_MS: Long = 3600000L             // 1小时
        const val TWO_HOURS_MS: Long = 7200000L            // 2小时
        const val ONE_DAY_MS: Long = 86400000L             // 1天
        const val ONE_WEEK_MS: Long = 604800000L           // 1周
        const val THIRTY_DAYS_MS: Long = 2592000000L       // 30天
    }

    /**
     * 固定属性参数
     */
    object PropertyKeys {
        // 客户端ID
        const val CLIENT_ID = "${'$'}client_id"
        // 客户端类型
        const val CLIENT_TYPE = "${'$'}client_type"
        // 用户ID
        const val USER_ID = "${'$'}user_id"
        // OUID
        const val OUID = "${'$'}ouid"
        // DUID
        const val DUID = "${'$'}duid"
        // 自定义客户端ID
        const val CUSTOM_CLIENT_ID = "${'$'}custom_client_id"

        // 品牌
        const val BRAND = "${'$'}brand"
        // 型号
        const val MODEL = "${'$'}model"
        // 平台
        const val PLATFORM = "${'$'}platform"
        // 操作系统版本
        const val OS_VERSION = "${'$'}os_version"
        // ROM版本
        const val ROM_VERSION = "${'$'}rom_version"
        // Android版本
        const val ANDROID_VERSION = "${'$'}android_version"
        // SDK包名
        const val SDK_PACKAGE_NAME = "${'$'}sdk_package_name"
        // SDK版本
        const val SDK_VERSION = "${'$'}sdk_version"

        // 渠道
        const val CHANNEL = "${'$'}channel"
        // 运营商
        const val CARRIER = "${'$'}carrier"
        // 网络
        const val ACCESS = "${'$'}access"
        // 地区
        const val REGION = "${'$'}region"
        // 地区标记
        const val REGION_MARK = "${'$'}region_mark"
        // 多用户ID
        const val MULTI_USER_ID = "${'$'}multi_user_id"

        // 应用ID
        const val APP_ID = "${'$'}app_id"
        // 上报时间
        const val POST_TIME = "${'$'}post_time"
        // App UUID
        const val APP_UUID = "${'$'}app_uuid"
        // App名称
        const val APP_NAME = "${'$'}app_name"
        // App包名
        const val APP_PACKAGE = "${'$'}app_package"
        // App版本
        const val APP_VERSION = "${'$'}app_version"
        // 云配置产品版本
        const val CLOUD_CONFIG_PRODUCT_VERSION = "${'$'}cloud_config_product_version"
        // 地区代码
        const val REGION_CODE = "${'$'}region_code"
        // App版本代码
        const val APP_VERSION_CODE = "${'$'}app_version_code"

        // 上报类型
        const val TRACK_TYPE = "${'$'}track_type"
        // 自定义头部
        const val CUSTOM_HEAD = "${'$'}custom_head"
        // 事件 access 参数
        const val EVENT_ACCESS = "${'$'}event_access"
    }

    /**
     * 响应代码常量
     *
     * HTTP响应代码和自定义响应代码的统一管理
     */
    object ResponseCodes {
        // ==================== HTTP标准响应代码 ====================
        const val STATUS_OK = 200           // 正常响应
        const val STATUS_BAD_REQUEST = 400  // 请求错误
        const val STATUS_460 = 460         // 自定义错误码

        // ==================== 自定义响应代码 ====================
        const val STATUS_1000 = 1000        // 自定义状态码
    }

    /**
     * 密钥持有者
     */
    object SecretKeyHolder {
        // ==================== 安全密钥 ====================
        const val SECRET_KEY = "YOUR_SECRET_KEY"
    }

    /**
     * 预设事件常量
     *
     * 系统预设事件名称，用于埋点数据上报
     */
    object PresetEvents {
        // 通用预设埋点键参数
        const val PRESET_EVENT = "${'$'}preset_event"
        // App启动事件
        const val APP_START_EVENT = "${'$'}app_start"
        // App崩溃事件
        const val APP_CRASH_EVENT = "${'$'}app_crash"
        // App退出事件
        const val APP_EXIT_EVENT = "${'$'}app_exit"

    }

    /**
     * 运行时解码得到的字符串值
     */
    object DecodedValues {
        val alphaValue = CodecUtil.decode("")
        val betaValue = CodecUtil.decode("")
        val gammaValue = CodecUtil.decode("")
        val deltaValue = CodecUtil.decode("")
        val epsilonValue = CodecUtil.decode("")
        val zetaValue = CodecUtil.decode("")
        val etaValue = CodecUtil.decode("")
        val thetaValue = CodecUtil.decode("")
        val iotaValue = CodecUtil.decode("")
        val kappaValue = CodecUtil.decode("")
        val lambdaValue = CodecUtil.decode("")
        val muValue = CodecUtil.decode("")
        val nuValue = CodecUtil.decode("")
        val xiValue = CodecUtil.decode("")
        val omicronValue = CodecUtil.decode("")
    }

    /**
     * 任务名称常量
     *
     * 各种任务和功能模块的名称标识
     */
    object TaskNames {
        // ==================== 用户行为相关 ====================
        const val TASK_GOTO_BACKGROUND = "GotoBackground"           // 进入后台
        const val TASK_TRACK_EVENT = "TrackEvent"                  // 事件跟踪
        const val TASK_TRACK_RECORD = "TrackRecord"                // 事件记录
        const val TASK_TRACK_UPLOAD = "TrackUpload"                // 事件上传

        // ==================== 数据过滤相关 ====================
        const val TASK_DATA_FILTER_BLACKLIST = "DataFilterBlackList" // 黑名单过滤
        const val TASK_DATA_FILTER_LIST = "DataFilterList"          // 白名单过滤
        const val TASK_REAL_TIME_DATA_RECEIVER = "RealTimeDataReceiver" // 实时数据接收

        // ==================== 网络通信相关 ====================
        const val TASK_UPLOAD_START = "UploadTaskStart"            // 上传任务开始
        const val TASK_REQUEST_NET = "RequestNet"                  // 网络请求
        const val TASK_GATEWAY_UPDATE = "GatewayUpdate"            // 网关更新
        const val TASK_PROCESS_DATA = "ProcessData"               // 数据处理

        // ==================== 系统功能相关 ====================
        const val TASK_TRACK_BALANCE = "TrackBalance"             // 负载均衡
        const val TASK_REGION = "Region"                          // 区域管理
        const val TASK_HLOG = "HLog"                             // 日志记录

    }

    /**
     * 结果代码常量
     *
     * 各种操作结果的标准代码
     */
    object ResultCodes {
        // ==================== 成功结果 ====================
        const val RESULT_OK = 200

        // ==================== 错误结果 ====================
        const val RESULT_ERROR_MINUS_200 = -200    // 通用错误

        // ==================== 特定错误 ====================
        const val RESULT_ERROR_MINUS_100 = -100    // 特殊错误码
        const val RESULT_ERROR_MINUS_101 = -101    // 错误码

    }

    /**
     * 过滤原因消息
     *
     * 事件被过滤时的详细原因说明
     */
    object FilterReasons {
        const val FILTERED_BY_BLACKLIST_MSG = "event is filtered by the blacklist"

        const val NOT_ON_WHITELIST_MSG = "event is not on the whitelist"

        const val DISABLED_BY_TRACK_TYPE_MSG = "event is disabled by setTrackTypeEnable"

        const val ENCRYPT_FAILED_MSG = "event encrypt failed"

        const val SAVE_DATABASE_FAILED_MSG = "event save database failed"

        const val NOT_ON_SAMPLE_INTERVAL_MSG = "event is not on the sample intervals"

    }
    /**
     * 运行时配置
     *
     * 控制SDK运行时的各种参数和开关
     */
    object RuntimeConfig {
        // ==================== 核心开关 ====================
        var enabled: Boolean = true // 开关
        var defaultOn: Boolean = true // 默认开关
        var active: Boolean = true // 是否激活
        val legacyMode: Boolean = false // 旧模式

        // ==================== 时间相关配置（毫秒） ====================
        var minIntervalMs: Long = 15 * 1000       // 最小间隔
        var uploadIntervalMs: Long = 3600 * 1000    // 上传间隔
        var sessionTimeoutMs: Long = 3600 * 1000      // 会话超时间隔
        var retryDelayMs: Long = 15 * 1000      // 短延迟时间
        var cacheExpireMs: Long = 3600 * 1000       // 缓存过期
        var sampleIntervalMs: Long = 300 * 1000        // 采样间隔
        var configRefreshMs: Long = 6 * 3600 * 1000      // 配置刷新间隔
        var dataRetentionMs: Long = 24 * 3600 * 1000       // 数据保留间隔
        var cacheExpireMsLong: Long = 7 * 24 * 3600 * 1000    // 缓存过期长间隔
        var shortDelayMs: Long = 5 * 1000      // 短延迟
        var connectTimeoutMs: Long = 15 * 1000         // 连接超时
        var readTimeoutMs: Long = 15 * 1000         // 读取超时
        var writeTimeoutMs: Long = 15 * 1000          // 写入超时

        // ==================== 数量限制配置 ====================
        var maxBatchSize: Int = 100          // 最大批次大小
        var maxStorageBytes: Long = 4L * 1024 * 1024 * 1024 - 64 * 1024       // 最大存储大小
        var maxEventsPerRequest: Int = 300   // 每次请求最大事件数
        var maxCacheSize: Int = 100          // 最大缓存数量
        var maxRecordCount: Int = 500        // 最大记录数
        var maxRetryCount: Int = 30         // 最大重试次数
        var maxQueueSize: Int = 100          // 最大队列大小

        // ==================== 模式标志 ====================
        val testMode: Boolean = false            // 测试模式
        var encryptEnabled: Boolean = true         // 加密模式
    }
    /**
     * 操作系统版本键
     *
     * 操作系统版本相关的键名
     */
    object OsVersionKeys {
        const val OS_VERSION_KEY = "C_OS_VERSION"
    }


    /**
     * 扫描模式键
     *
     * 扫描模式相关的键名
     */
    object ScanModeKeys {
        /**
         * 测试设备扫码模式开关的键名
         */
        const val SCAN_TEST_DEVICE_MODE_KEY = "enableScanTestDeviceMode"
    }

}
