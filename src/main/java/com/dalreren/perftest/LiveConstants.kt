/*
 * Shared string keys and a default flag for live features, held as compile-time constants in a
 * companion object so callers need no instance.
 */
package com.dalreren.perftest

class LiveConstants {
    companion object {
        const val LIVE_PACKAGE = "com.heytap.live"

        const val LIVE_ENV = "live_env"
        const val LIVE_ACCOUNT_ENV = "live_account_env"
        const val LIVE_KKUA = "live_kkua"
        const val LIVE_REQUEST_ENV = "live_request_env"
        const val LIVE_ACCOUNT_USER_ENV = "live_account_user_env"
        const val IS_MOBLEPLAY_CHOICE = "is_mobleplay_choice"
        const val FLAG_KKUA = "flagKkua"

        // 全局配置
        const val GLOBAL_CONFIG = "global_config"


        const val DEFAULT_FLAG = 0
    }
}
