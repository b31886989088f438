/*
 * Holds the content URI of the track provider, built from the app's package name. It also holds
 * the method and key names for its app-config and app-id calls.
 */
package com.dalreren.perftest

import android.net.Uri

class TrackProvider {

    companion object {
        /**
         * This is resolved once, when the companion object initializes, so TrackSdk's context must
         * exist before CONTENT_URI is first touched.
         */
        private val PACKAGE_NAME: String = TrackSdk.getContext().packageName
        private val AUTHORITY = "${PACKAGE_NAME}.Track.TrackCommonProvider"
        val CONTENT_URI: Uri = Uri.parse("content://${AUTHORITY}")
    }


    class AppConfigApi {
        companion object {
            const val SAVE_APP_CONFIG = "saveAppConfig"
            const val SAVE_CUSTOM_HEAD = "saveCustomHead"
            const val QUERY_APP_CONFIG = "queryAppConfig"

            const val APP_ID_KEY = "appId"

            const val APP_CONFIG_KEY = "appConfig"
            const val APP_CONFIG_VALUE = "appConfig"
        }

    }

    class AppIdsApi {
        companion object {
            const val SAVE_APP_IDS = "saveAppIds"
            const val QUERY_APP_IDS = "queryAppIds"

            const val APP_IDS_KEY = "appIds"

            const val APP_IDS_ARRAY_KEY = "appIdsArray"
        }

    }

}
