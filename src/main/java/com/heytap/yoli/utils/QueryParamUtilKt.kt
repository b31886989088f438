@file:JvmName("QueryParamUtilKt")

package com.heytap.yoli.utils

import com.heytap.yoli.unified.network.repo.QueryParam

import java.util.LinkedHashMap

import okhttp3.MediaType
import okhttp3.RequestBody

private const val QUERY_FEEDS_VIDEO_REQUEST_PARAM_KEY = "feeds_video_request_param"

private const val QUERY_INVALID_BODY = "query_request_body"

val QueryParam.feedsVideoRequestParams: MutableMap<String, String>
    get() {
        // Unchecked cast: a value under this key that is not a map throws here, and the key types
        // inside are not checked.
        return (get(QUERY_FEEDS_VIDEO_REQUEST_PARAM_KEY) as MutableMap<String, String>?)
            ?: run {
                // On first access an empty insertion-ordered map is stored in the param, so later
                // writes through this property land in the same map.
                val param = LinkedHashMap<String, String>()
                addParam(QUERY_FEEDS_VIDEO_REQUEST_PARAM_KEY, param)
                param
            }
    }


val QueryParam.requestBody: RequestBody
    get() {
        // When no body is stored, a new empty JSON body is built on every access rather than
        // cached in the param.
        return get(QUERY_INVALID_BODY) as RequestBody? ?: RequestBody.create(MediaType.parse("application/json"), "")
    }

/**
 * The request's recType (the "recType" entry of its feed request parameters), empty when it has none.
 */
fun getRecType(param: QueryParam?): String =
    (param?.get(QUERY_FEEDS_VIDEO_REQUEST_PARAM_KEY) as? Map<*, *>)?.get("recType")?.toString().orEmpty()

fun getCaAdTag(param: QueryParam?):String{
  return QueryParamUtil.getParam2String(param, "ca_ad_tag")
}

/**
 * Where the request's items come from: its "fromId", else the channel of its feed request
 * parameters, empty when it has neither.
 */
fun getFromId(param: QueryParam?): String = QueryParamUtil.getParam2String(param, "fromId").ifEmpty {
    (param?.get(QUERY_FEEDS_VIDEO_REQUEST_PARAM_KEY) as? Map<*, *>)?.get("channel")?.toString().orEmpty()
}

/** Whether the request is a pull-down refresh (the "isPullDown" entry of its feed request parameters). */
fun isPullDown(param: QueryParam?): Boolean =
    (param?.get(QUERY_FEEDS_VIDEO_REQUEST_PARAM_KEY) as? Map<*, *>)?.get("isPullDown")?.toString() == "true"
