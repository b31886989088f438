package com.heytap.common.bean

/**
 * A per-request switch: TRUE or FALSE set on the request, NONE to keep the client's setting.
 */
enum class BoolConfig {
    NONE,
    TRUE,
    FALSE
}
