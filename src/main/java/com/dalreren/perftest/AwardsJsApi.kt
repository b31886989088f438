/*
 * Exposes task calls to page JavaScript under the "Task" name, each guarded by a level-1
 * permission strategy. completeTaskNotify posts a task name on the event_reward_task_complete bus
 * channel. trackTaskReport turns a JSON string into a string map and hands it to
 * reportAwardJsTrack, but only while the hosting FragmentActivity is still live.
 */
package com.dalreren.perftest

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.heytap.common.ad.tracking.reportAwardJsTrack
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.unified.jsapi_framework.core.UnifiedJsApi
import com.heytap.unified.jsapi_permission.permission_strategy.DefaultLevel1PermissionStrategy
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import java.net.URLDecoder

class AwardsJsApi(jsApiProxy: BaseJsApiProxy) :
    JsApiBase(jsApiProxy) {

    companion object {
        const val CATEGORY = "Task"
        private const val TAG = "AwardsJsInterface"
    }

    /**
     * Copies each top-level entry as its string form, so {"a":1,"b":"x"} becomes a=1, b=x. A null
     * object gives an empty map, and a nested object or JSON null value makes Gson's asString
     * throw.
     */
    private fun jsonObjectToMap(jsonObject: JsonObject?): MutableMap<String, String> {
        val map = HashMap<String, String>()
        jsonObject ?: return map
        for (key in jsonObject.keySet()) {
            map[key] = jsonObject[key].asString
        }
        return map
    }

    override fun getJsName(): String {
        return CATEGORY
    }

    /**
     * Returns the host only when a container view exists and the WebView context is a
     * FragmentActivity that is not finishing. Every other case gives null.
     */
    private fun getActivity(): FragmentActivity? {
        if (mJsApiProxy.containerView == null) {
            return null
        }
        if (mJsApiProxy.getWebViewContext() !is FragmentActivity) {
            return null
        }
        val activity = mJsApiProxy.getWebViewContext() as FragmentActivity
        if (activity.isFinishing) {
            return null
        }
        return activity
    }

    /**
     * 完成任务
     *
     * @param taskName 任务名称
     */
    @JavascriptInterface
    @UnifiedJsApi(
        category = CATEGORY,
        name = "completeTaskNotify",
        permissionStrategy = DefaultLevel1PermissionStrategy::class
    )
    fun completeTaskNotify(taskName: String?) {
        Logger2.i(TAG, "completeTaskNotify taskName:$taskName")
        // A null task name posts nothing.
        taskName?.let {
            LiveDataBus.get()
                .with("event_reward_task_complete", String::class.java).postValue(it)
        }
    }

    @JavascriptInterface
    @UnifiedJsApi(
        category = CATEGORY,
        name = "trackTaskReport",
        permissionStrategy = DefaultLevel1PermissionStrategy::class
    )
    fun trackTaskReport(json: String?) {
        // The activity check sits inside the task's execute, so it runs when the task runs, not
        // when JavaScript calls in.
        AppExecutors.runOnMainThread(object : BackgroundTask2("trackTaskReport") {
            override fun execute() {
                if (getActivity() == null) {
                    return
                }
                // A null json or a malformed percent escape makes the decode throw. That, or any
                // parse or report failure, ends in the catch, which only logs.
                try {
                    val decodeJson: String = URLDecoder.decode(json, "utf-8")
                    Logger2.i(TAG, "trackTaskReport,json:%s", json)
                    Logger2.i(TAG, "trackTaskReport,decodeJson:%s", decodeJson)
                    val map = jsonObjectToMap(GsonUtil.fromJson(json, JsonObject::class.java))
                    reportAwardJsTrack(map)
                } catch (e: Exception) {
                    Logger2.e(TAG, "trackTaskReport decode fail:%s", e.toString())
                }
            }
        })
    }
}
