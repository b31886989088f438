/*
 * Holds only string constants naming request keys for list fetches; the interface itself declares
 * no methods. Callers refer to these names, so each string value, not the constant's name, is the
 * key actually used.
 */
package com.heytap.mid_kit.common.network.webservices

interface GetListService {

    companion object {
        const val KEY_CHANNEL = "channel"
        const val KEY_CHANNEL_SOURCE = "channelSource"
        /**
         * The value is kept exactly as written, including its underscores.
         */
        const val KEY_T = "__t"
        const val KEY_COUNT = "count"
        const val KEY_POOL_CODE = "poolCode"
        const val KEY_POOL_CONTENT_TYPE = "poolContentType"
        const val KEY_SID = "sid"
        const val KEY_OUID_STATUS = "ouIdStatus"
        const val KEY_DOC_SOURCE = "docSource"
        /**
         * The values mix case styles (bottomtime, docid, toptime, pageID, ouIdStatus), and each is
         * matched exactly as given, so normalizing their case would change the keys.
         */
        const val KEY_BOTTOM_TIME = "bottomtime"
        const val KEY_DOC_ID = "docid"
        const val KEY_TOP_TIME = "toptime"
        const val KEY_REFRESH = "refresh"
        const val KEY_USE_AD_SDK = "useAdSdk"
        const val KEY_PRE_AD_NUMBER = "preAdNumber"
        const val KEY_AD_LOCATION = "adLocation"
        const val KEY_AD_SDK_TRANS = "adSdkTrans"
        const val KEY_REFRESH_TIMES = "refreshTimes"
        const val KEY_FIRST_REFRESH_TIME = "firstRefreshTime"
        const val KEY_PAGE_ID = "pageID"
        const val KEY_ABTEST_SID = "abTestSid"
        const val KEY_ROOT_GID = "rootGid"
        const val KEY_ENTER_ID = "enterId"
        const val KEY_FROM_ID = "fromId"
        const val KEY_REC_TYPE = "recType"
        const val KEY_LV_CHANNEL_NAME = "lvChannelName"

        /**
         * The constant's name does not match its value, "timeline"; only the value matters when
         * the key is used.
         */
        const val KEY_LAST_T = "timeline"
        const val KEY_LAST_TRANSPARENT = "transparent"
        const val KEY_DENSITY = "density"

        /**
         * These differ from KEY_DOC_ID and KEY_DOC_SOURCE in case and prefix, so they are separate
         * keys rather than aliases of those two.
         */
        const val KEY_PUSH_DOC_ID = "pushDocId"
        const val KEY_PUSH_DOC_SOURCE = "pushDocSource"
        const val KEY_OFFSET = "offset"
        const val KEY_VID = "vid"
        const val KEY_SOURCE = "source"
        const val KEY_IS_PULL_DOWN = "isPullDown"
        const val KEY_OPEN_FROM = "openFrom"
        const val KEY_VISIT_FROM = "visitFrom"

        const val KEY_PHONE_BRAND = "phoneBrand"
    }

}
