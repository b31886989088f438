/*
 * Lets page JavaScript, under the name "AD", preload or show rewarded video ads for a scene. Both
 * entry points first validate the scene and report a JSB_PARAMS_ERROR back to the page for unknown
 * scenes. showAd turns trackParamsStr into a string map that the listener callbacks share for
 * statistics, removing "clickType" before each report. It shows the ad as soon as it loads. It
 * releases the scene's ad after a failure or a close. Outcomes reach the page through javascript:
 * URLs posted to the main thread, which call AD.onADShowed or AD.onRequestAd with a {code, msg}
 * object.
 */
package com.heytap.yoli.h5.jsinterface

import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.heytap.common.ad.mobad.DramaMobAdManager
import com.heytap.common.ad.mobad.impl.YoliMobAdCodeManager
import com.heytap.common.ad.mobad.interf.IRewardVideoAd
import com.heytap.common.ad.mobad.interf.YoliMobRewardVideoListener
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.unified.jsapi_framework.core.UnifiedJsApi
import com.dalreren.perftest.AdClickDelegate
import com.dalreren.perftest.JsApiBase
import com.dalreren.perftest.RewardAdStatistics
import java.util.Locale

class ADJsInterface(mJsApiProxy: BaseJsApiProxy) : JsApiBase(mJsApiProxy) {

    /**
     * The page receives the code and msg of an entry as JSON. JSB_PARAMS_ERROR carries an empty
     * msg, so its callers pass their own message instead.
     */
    enum class ADCODE(var code: Int, var msg: String) {
        SUCCESS(200, "success"),
        GET_REWARD_FAILED(300, "play success get reward failed"),
        JSB_PARAMS_ERROR(301, "")
    }

    companion object {
        const val CATEGORY = "AD"

        const val CLICK_TYPE_KEY = "clickType"
    }

    /**
     * Builds the script on the main thread, for example code 200 and msg "success" give
     * javascript:AD.onADShowed({"code":200,"msg":"success"}) when jsName is "AD". This callback
     * reports both show results and load failures.
     */
    private fun postAdShowed(code: Int, msg: String?) {
        AppExecutors.runOnMainThread {
            val json = JSONObject()
            json["code"] = code
            json["msg"] = msg
            val url =
                String.format(Locale.CHINA, "javascript:%s.onADShowed(%s)", jsName,
                    json.toString())
            mJsApiProxy.loadUrl(url)
        }
    }

    private fun postAdResult(adcode: ADCODE) {
        postAdShowed(adcode.code, adcode.msg)
    }

    /**
     * Same pattern as postAdShowed but targets onRequestAd. In this file it is only used for the
     * invalid-scene error, so a successful preload sends nothing back to the page.
     */
    private fun postRequestAdResult(code: Int, msg: String) {
        AppExecutors.runOnMainThread {
            val json = JSONObject()
            json["code"] = code
            json["msg"] = msg
            val url =
                String.format(Locale.CHINA, "javascript:%s.onRequestAd(%s)", jsName,
                    json.toString())
            mJsApiProxy.loadUrl(url)
        }
    }

    @UnifiedJsApi(category = CATEGORY, name = "requestAd")
    @JavascriptInterface
    fun requestAd(adScene: String) {
        if(!YoliMobAdCodeManager.isValidRewardScene(adScene)) {
            // Like showAd, requestAd stops here and skips preloading for an unknown scene.
            postRequestAdResult(ADCODE.JSB_PARAMS_ERROR.code,"native adScene not contain $adScene")
            return
        }
        DramaMobAdManager.getInstance().preLoadMobRewardVideoAd(adScene)
    }

    @UnifiedJsApi(category = CATEGORY, name = "showAd")
    @JavascriptInterface
    fun showAd(adScene: String, trackParamsStr: String) {
        // 校验adScene
        if(!YoliMobAdCodeManager.isValidRewardScene(adScene)) {
            // This posts the error and returns, so no ad is loaded for the rejected scene.
            postAdShowed(ADCODE.JSB_PARAMS_ERROR.code,"native adScene not contain $adScene")
            return
        }

        // Every value is stored as its toString, so {"a":1,"b":null} becomes a="1", b="null". If
        // parsing throws, the error is logged, the map stays empty, and the ad is still loaded and
        // shown without tracking params.
        val params = mutableMapOf<String, String>()
        try {
            val paramsJson = JSON.parseObject(trackParamsStr)
            val map = paramsJson.toMap()
            for (key in map.keys) {
                params[key] = map[key].toString()
            }
        } catch (e: Exception) {
            ShortDramaLogger.logDebugMsg("YoliCaDataProvider", "showAD error: ${e.message}")
        }

        DramaMobAdManager.getInstance()
            .loadMobRewardVideoAd(adScene, object : YoliMobRewardVideoListener {
                override fun onAdClick(adId: Long) {
                    // A click is reported through reportRewardClosed with false, while a close
                    // passes true. In both cases clickType is removed first.
                    AdClickDelegate.onAdClick(this, adId)

                    params.remove(CLICK_TYPE_KEY)
                    RewardAdStatistics.reportRewardClosed(params, false)
                }

                override fun onRewardAdSuccess() {
                    ShortDramaLogger.logDebug("YoliCaDataProvider") { "onRewardAdSuccess" }
                }

                // The ad SDK's own code and message go straight to onADShowed, so the page can see
                // codes other than 200, 300 and 301.
                override fun onRewardAdFailed(code: Int, err: String?) {
                    postAdShowed(code, err)
                    DramaMobAdManager.getInstance().releaseRewardAd(adScene)
                }

                override fun onRewardAdClosed(isGetReward: Boolean) {
                    ShortDramaLogger.logDebug("YoliCaDataProvider") { "onRewardAdClosed:$isGetReward" }
                    // The page gets 200 when the reward was earned and 300 when the video closed
                    // without a reward.
                    if (isGetReward) {
                        postAdResult(ADCODE.SUCCESS)

                    } else {
                        postAdResult(ADCODE.GET_REWARD_FAILED)
                    }

                    // 激励视频广告关闭统计
                    params.remove(CLICK_TYPE_KEY)
                    RewardAdStatistics.reportRewardClosed(params, true)

                    // 释放
                    DramaMobAdManager.getInstance().releaseRewardAd(adScene)
                }

                // The ad is shown as soon as it loads. The loaded statistic is reported even when
                // the ad is null and nothing is shown.
                override fun onRewardAdLoad(ad: IRewardVideoAd?) {
                    ad?.showAd()

                    // 激励视频广告加载成功统计
                    RewardAdStatistics.reportRewardLoaded(params)
                }

            })
    }

    override fun getJsName(): String {
        return CATEGORY
    }
}
