package com.dalreren.perftest

import android.net.Uri

internal class TrackContract {
    companion object {
        /**
         * Read when the companion is first initialised, so TrackSdk.context must be set before
         * authorityUri is first read.
         */
        private val PACKAGE_NAME = TrackSdk.context.packageName

        private val AUTHORITY = "$PACKAGE_NAME.Track.TrackEventProvider"

        val authorityUri: Uri = Uri.parse("content://$AUTHORITY")

        const val APP_ID = "appId"
    }

    /**
     * Mixes provider method names, insertEvent through updateEventCacheStatus, with Bundle keys,
     * eventList onward.
     */
    class EventMethods {
        companion object {

            const val INSERT_EVENT = "insertEvent"

            const val REMOVE_EVENT = "removeEvent"

            const val QUERY_EVENT = "queryEvent"

            const val QUERY_EVENT_COUNT = "queryEventCount"

            const val FLUSH = "flush"

            const val FLUSH_CHECK = "flushCheck"

            const val UPDATE_EVENT_CACHE_STATUS = "updateEventCacheStatus"

            const val EVENT_LIST = "eventList"

            const val START_INDEX = "startIndex"

            const val LIMIT = "limit"

            const val EVENT_NET_TYPE = "eventNetType"

            const val NUM = "num"

            const val IS_REAL_TIME = "isRealTime"

            const val UPLOAD_TYPE = "uploadType"

            const val DATA_TYPE = "dataType"

            const val EVENT_CACHE_STATUS = "eventCacheStatus"

            const val ID = "_id"

            const val ID_LIST = "idList"

            const val COUNT = "count"

            const val QUERY_DATA = "queryData"
        }
    }

    class TrackBeanMethods {
        companion object {

            const val TRACK_BEAN = "trackBean"

            const val FLUSH_WITH_TRACK_BEAN = "flushWithTrackBean"
        }
    }
}
