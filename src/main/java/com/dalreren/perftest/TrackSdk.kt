package com.dalreren.perftest

import android.content.Context

/**
 * Global state of the track SDK: the application context it works in, the region it reports
 * to and its upload switches. The host sets them once with [init] at start-up.
 */
class TrackSdk private constructor(val context: Context) {

    companion object {
        @Volatile
        private var instance: TrackSdk? = null

        /**
         * Region code the events are reported for (see fromRegion).
         */
        @Volatile
        private var region: String = "CN"

        /**
         * This process is the SDK's upload process: it uploads itself (otherwise it hands its events
         * to the upload process through the SDK's provider).
         */
        @Volatile
        private var uploadProcess: Boolean = false

        /**
         * Uploads are held back until the user has agreed to them.
         */
        @Volatile
        private var uploadAllowed: Boolean = true

        @JvmStatic
        @JvmOverloads
        fun init(context: Context, region: String = this.region, uploadProcess: Boolean = this.uploadProcess) {
            instance = TrackSdk(context.applicationContext ?: context)
            this.region = region
            this.uploadProcess = uploadProcess
        }

        /** The SDK's settings. */
        @JvmField
        val config: TrackConfig = TrackConfig

        @JvmStatic
        fun getSdkInstance(): TrackSdk =
            instance ?: throw IllegalStateException("TrackSdk.init(context) has not been called")

        val context: Context
            @JvmName("context")
            get() = getSdkInstance().context

        fun getContext(): Context = context

        @JvmStatic
        fun getRegion(): String = region

        @JvmStatic
        fun enableUploadProcess(): Boolean = uploadProcess

        @JvmStatic
        fun setUploadAllowed(allowed: Boolean) {
            uploadAllowed = allowed
        }

        /**
         * True once the SDK has a context and uploads are allowed.
         */
        @JvmStatic
        fun isUploadAllowed(): Boolean = instance != null && uploadAllowed
    }
}
