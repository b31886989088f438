/*
 * String key constants that name request kinds (data, config, fast refresh, static file list) and
 * a config-change event, plus the field keys such messages carry, such as app id, timestamp,
 * network status and changed keys.
 */
package com.dalreren.perftest

object ConfigRequestKeys {
    const val DATA_REQUEST = "data_request"
    const val CONFIG_REQUEST = "config_request"
    const val FAST_REFRESH_REQUEST = "fast_refresh_request"
    const val STATIC_FILE_LIST_REQUEST = "static_file_list_request"
    const val CONFIG_INFO_CHANGE = "config_info_change"
    const val APP_ID = "app_id"
    const val CLIENT_TIMESTAMP = "client_timestamp"
    const val NET_REQUEST_STATUS = "net_request_status"
    const val NET_REQUEST_ERROR_MSG = "net_request_error_msg"
    const val CHANGED_KEYS = "changed_keys"
    const val CHANGED_HASH = "changed_hash"
}
