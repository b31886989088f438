package com.dalreren.perftest

/**
 * An app's remote config of the track SDK: the cloud-config keys of its business and technical
 * event settings, and when stored events are uploaded (how many make an upload due, how long to
 * wait otherwise, in milliseconds).
 */
interface RemoteConfigManager {
    fun getBizConfigKey(): String

    fun getTechConfigKey(): String

    fun timingUploadThreshold(): Int

    fun timingUploadInterval(): Long

    fun hashUploadThreshold(): Int

    fun hashUploadInterval(): Long
}
