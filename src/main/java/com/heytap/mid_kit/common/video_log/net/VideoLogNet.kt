package com.heytap.mid_kit.common.video_log.net

import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.Logger3
import com.heytap.yoli.commoninterface.cookie.provide.connector.ICookieService
import io.reactivex.schedulers.Schedulers

/**
 * The video log endpoints (VideoLogService on the app's main API): sends the small-video logs
 * ReportBuilder builds, and gives the AB-test values the feed requests carry as abTestSid.
 */
object VideoLogNet {

    private const val TAG = "VideoLogNet"

    private val service: VideoLogService by lazy {
        EnvironmentConfig.getInstance().createService(VideoLogService::class.java)
    }

    /** The valid AB-test values as the cookie service joins them ("name=value;..."), "" without one. */
    @JvmStatic
    fun getAbtValues(): String =
        ProviderRegistry.getProvider(ICookieService::class.java).getCookieValue()

    /** Posts one small-video log: [header] as query parameters, [param] as form fields; a failure goes to [onError]. */
    @JvmStatic
    fun logSmallVideo(header: Map<String, String>, param: Map<String, String>, onError: ((String) -> Unit)? = null) {
        service.logSmallVideo(header, param)
            .subscribeOn(Schedulers.io())
            .subscribe({ Logger3.d(TAG, "logSmallVideo ok: ${it.second}") },
                {
                    Logger3.d(TAG, "logSmallVideo failed: ${it.message}")
                    onError?.invoke(it.message ?: it.toString())
                })
    }
}
