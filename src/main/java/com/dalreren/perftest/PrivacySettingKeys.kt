/*
 * Holds string keys for privacy-setting entries. Each value is the constant's name in lower case,
 * which keeps all values distinct. Only constants are declared, and nothing here reads or writes
 * them.
 */
package com.dalreren.perftest

object PrivacySettingKeys {
    /**
     * Each data category has five keys sharing the same suffixes: collect time, purpose, use
     * scenes, collection info and info detail. This block is the IP category, matching
     * setting_account_ip_info below.
     */
    const val IP_SETTING_COLLECT_TIME = "ip_setting_collect_time"
    const val IP_SETTING_PURPOSE = "ip_setting_purpose"
    const val IP_SETTING_USE_SCENES = "ip_setting_use_scenes"
    const val IP_SETTING_COLLECTION_INFO = "ip_setting_collection_info"
    const val IP_SETTING_INFO_DETAIL = "ip_setting_info_detail"
    /**
     * These fifteen account-level keys, one per listed data item, each carry the setting_account_
     * prefix.
     */
    const val SETTING_ACCOUNT_NAME = "setting_account_name"
    const val SETTING_ACCOUNT_NICKNAME = "setting_account_nickname"
    const val SETTING_ACCOUNT_GENDER = "setting_account_gender"
    const val SETTING_ACCOUNT_AGE = "setting_account_age"
    const val SETTING_ACCOUNT_ADDRESS = "setting_account_address"
    const val SETTING_ACCOUNT_PHONE = "setting_account_phone"
    const val SETTING_ACCOUNT_EMAIL = "setting_account_email"
    const val SETTING_ACCOUNT_ID = "setting_account_id"
    const val SETTING_ACCOUNT_PLAY_RECORD = "setting_account_play_record"
    const val SETTING_ACCOUNT_SEARCH_RECORD = "setting_account_search_record"
    const val SETTING_ACCOUNT_IP_INFO = "setting_account_ip_info"
    const val SETTING_ACCOUNT_CONNECTION_INFO = "setting_account_connection_info"
    const val SETTING_ACCOUNT_ANDROID_ID = "setting_account_android_id"
    const val SETTING_ACCOUNT_AUID = "setting_account_auid"
    const val SETTING_ACCOUNT_DUID = "setting_account_duid"
    /**
     * Install and sensor info keys sit outside the account prefix and have no five-key group of
     * their own.
     */
    const val SETTING_INSTALL_INFO = "setting_install_info"
    const val SETTING_SENSOR_INFO = "setting_sensor_info"
    /**
     * This is the five-suffix group with no category prefix.
     */
    const val SETTING_COLLECT_TIME = "setting_collect_time"
    const val SETTING_PURPOSE = "setting_purpose"
    const val SETTING_USE_SCENES = "setting_use_scenes"
    const val SETTING_COLLECTION_INFO = "setting_collection_info"
    const val SETTING_INFO_DETAIL = "setting_info_detail"
    /**
     * DUID group, matching the setting_account_duid key above.
     */
    const val DUID_SETTING_COLLECT_TIME = "duid_setting_collect_time"
    const val DUID_SETTING_PURPOSE = "duid_setting_purpose"
    const val DUID_SETTING_USE_SCENES = "duid_setting_use_scenes"
    const val DUID_SETTING_COLLECTION_INFO = "duid_setting_collection_info"
    const val DUID_SETTING_INFO_DETAIL = "duid_setting_info_detail"
    /**
     * Play-record group, matching setting_account_play_record.
     */
    const val PLAY_RECORD_SETTING_COLLECT_TIME = "play_record_setting_collect_time"
    const val PLAY_RECORD_SETTING_PURPOSE = "play_record_setting_purpose"
    const val PLAY_RECORD_SETTING_USE_SCENES = "play_record_setting_use_scenes"
    const val PLAY_RECORD_SETTING_COLLECTION_INFO = "play_record_setting_collection_info"
    const val PLAY_RECORD_SETTING_INFO_DETAIL = "play_record_setting_info_detail"
    /**
     * Android ID group, matching setting_account_android_id.
     */
    const val ANDROID_ID_SETTING_COLLECT_TIME = "android_id_setting_collect_time"
    const val ANDROID_ID_SETTING_PURPOSE = "android_id_setting_purpose"
    const val ANDROID_ID_SETTING_USE_SCENES = "android_id_setting_use_scenes"
    const val ANDROID_ID_SETTING_COLLECTION_INFO = "android_id_setting_collection_info"
    const val ANDROID_ID_SETTING_INFO_DETAIL = "android_id_setting_info_detail"
    /**
     * AUID group, matching setting_account_auid.
     */
    const val AUID_SETTING_COLLECT_TIME = "auid_setting_collect_time"
    const val AUID_SETTING_PURPOSE = "auid_setting_purpose"
    const val AUID_SETTING_USE_SCENES = "auid_setting_use_scenes"
    const val AUID_SETTING_COLLECTION_INFO = "auid_setting_collection_info"
    const val AUID_SETTING_INFO_DETAIL = "auid_setting_info_detail"
    /**
     * Device network info group, the last five-suffix group, which has no account key of the same
     * name.
     */
    const val DEVICE_NET_INFO_SETTING_COLLECT_TIME = "device_net_info_setting_collect_time"
    const val DEVICE_NET_INFO_SETTING_PURPOSE = "device_net_info_setting_purpose"
    const val DEVICE_NET_INFO_SETTING_USE_SCENES = "device_net_info_setting_use_scenes"
    const val DEVICE_NET_INFO_SETTING_COLLECTION_INFO = "device_net_info_setting_collection_info"
    const val DEVICE_NET_INFO_SETTING_INFO_DETAIL = "device_net_info_setting_info_detail"
}
