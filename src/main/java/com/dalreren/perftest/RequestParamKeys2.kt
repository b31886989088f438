/*
 * Constant string keys for request parameters: the feed-video parameter, the query body and the ad
 * tag.
 */
package com.dalreren.perftest

/**
 * 请求参数Key
 */
object RequestParamKeys2 {
    const val FEEDS_VIDEO_REQUEST_PARAM = "feeds_video_request_param"
    const val QUERY_REQUEST_BODY = "query_request_body"

    /**
     * 广告tag
     */
    public const val CA_AD_TAG = "ca_ad_tag"
}
