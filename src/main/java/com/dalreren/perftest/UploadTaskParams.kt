package com.dalreren.perftest

/**
 * What an upload task of one data type reads its settings from: the cloud-config key of the app's
 * own remote config, or of the global one.
 */
class UploadTaskParams(val dataType: Int, val configKey: String) {

    companion object {
        fun fromRemoteConfig(dataType: Int, remoteConfigManager: RemoteConfigManager): UploadTaskParams =
            UploadTaskParams(dataType, RemoteConfigKeyResolver.getConfigKey(dataType, remoteConfigManager))

        fun forDataType(dataType: Int): UploadTaskParams =
            UploadTaskParams(dataType, RemoteConfigKeyResolver.getGlobalConfigKey(dataType))
    }
}
