/*
 * Builds a check-update request from the given config items, the product id and the condition
 * values for one dimension, then sends it through the injected HTTP client. fetchUpdateConfig
 * assembles the request and hands it to requestConfig. requestConfig encodes the request into the
 * URL with buildRequestUrl, makes the call, and decodes the gunzipped response body. HTTP errors,
 * IO errors and timeouts do not throw: they are logged and turned into a response that carries
 * only a result code.
 */
package com.dalreren.perftest

import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigItem
import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigRequest
import com.oplus.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.oplus.nearx.cloudconfig.bean.SystemCondition
import com.oplus.nearx.net.ICloudHttpClient
import java.io.IOException
import java.util.Base64
import java.util.concurrent.TimeoutException

/**
 * Holds no mutable state of its own, so each fetch call builds its request and URL from scratch.
 */
internal class CloudConfigFetcher(
    private val client: ICloudHttpClient,
    private val logger: CloudLogger,
    private val productId: String,
    private val matchConditions: ConditionProvider,
) {

    fun fetchUpdateConfig(
        checkUpdateUrl: String,
        items: List<CheckUpdateConfigItem>,
        dimen: Int,
    ): CheckUpdateConfigResponse {
        // The condition provider is narrowed to the requested dimension first, so every
        // SystemCondition field below is read from that dimension's view.
        val conditions = matchConditions.withDimen(dimen)
        val body = CheckUpdateConfigRequest(
            config_list = items,
            product_id = productId,
            sytem_conditions = SystemCondition(
                acount_id = conditions.accountId(),
                app_id = conditions.appId(),
                app_version = conditions.appVersion(),
                device_id = conditions.deviceId(),
                region = conditions.region(),
                preset_config_version = conditions.presetConfigVersion(),
                config_language = conditions.configLanguage(),
                imei = conditions.imei(),
                media_version = conditions.mediaVersion(),
                mcc = conditions.mcc(),
                sdkVersion = conditions.sdkVersion(),
            ),
            device_feature = conditions.deviceFeature(),
        )
        return requestConfig(checkUpdateUrl, body)
    }

    private fun requestConfig(
        checkUpdateUrl: String,
        checkUpdateRequest: CheckUpdateConfigRequest,
    ): CheckUpdateConfigResponse {
        // The request is encoded, gzipped, then URL-safe Base64 encoded, so the query value holds
        // only letters, digits, '-', '_' and '=' padding.
        val requestUrl = buildRequestUrl(
            checkUpdateUrl,
            Base64.getUrlEncoder().encodeToString(CodecUtils.gzip(CheckUpdateConfigRequest.ADAPTER.m(checkUpdateRequest)))
        )

        val cloudHttpRequest = HttpRequest.HttpRequestBuilder()
            .url(requestUrl)
            .addParam(PRODUCT_ID_PARAM, checkUpdateRequest.product_id ?: "")
            .timeout(
                10000,
                10000,
                -1
            )
            .build()

        // Declared outside the try so the fallback at the end can still read the HTTP code when
        // decoding fails after the call returned.
        var httpResponse: HttpResponse? = null
        try {
            httpResponse = client.a(cloudHttpRequest)
            // Both a success status and a non-null body are required; a success with no body is
            // treated like an error and logged with its code.
            if (httpResponse.isSuccess && httpResponse.getBody() != null) {
                val formDataResponse =
                    CheckUpdateConfigResponse.ADAPTER.i(
                        httpResponse.getBody()?.let { CodecUtils.ungzip(it) }
                    )
                logDebug("url: ${cloudHttpRequest.url()} \n request: $checkUpdateRequest \n response: $formDataResponse")
                return formDataResponse
            } else {
                logError(
                    "url: ${cloudHttpRequest.url()} , request: $checkUpdateRequest \n error response: " +
                        "code[${httpResponse.code}], reason: ${httpResponse.message}, \n header[${httpResponse.header}]," +
                        "\n body:[${httpResponse.getBody()?.let { String(it) }}] "
                )
            }
        } catch (e: IOException) {
            // An IOException thrown while decoding a successful body also lands here, so the
            // returned result then carries that response's HTTP code. Exceptions of other types
            // are not caught and reach the caller.
            logError("url: ${cloudHttpRequest.url()} , request: $checkUpdateRequest \n error :$e ")
        } catch (e: TimeoutException) {
            logError("url: ${cloudHttpRequest.url()} , request: $checkUpdateRequest \n error :$e  ")
        }

        // On failure only the HTTP code is reported, or -1 when no response arrived
        return CheckUpdateConfigResponse(resultCode = httpResponse?.code ?: -1)
    }

    private fun buildRequestUrl(checkUpdateUrl: String, params: String): String {
        // Joins with '&' when the URL already has a query, otherwise starts one with '?':
        // "host/check" becomes "host/check?body=..." while "host/check?a=1" becomes
        // "host/check?a=1&body=...".
        val urlWithParam = if (checkUpdateUrl.contains("?")) {
            "$checkUpdateUrl&"
        } else {
            "$checkUpdateUrl?"
        }
        return urlWithParam + "body=$params" + "&cloudConfigVersion=3.2.2.1"
    }

    /**
     * Both log helpers default the tag to "Request" and turn the message into a string before
     * passing it to the logger.
     */
    private fun logDebug(message: Any, tag: String = "Request") {
        logger.debug(tag, message.toString())
    }

    private fun logError(message: Any, tag: String = "Request") {
        logger.error(tag, message.toString())
    }

    companion object {
        private const val PRODUCT_ID_PARAM = "cloud_conf_product_id"
    }
}
