/*
 * Runs the red-dot and registration calls of RedDotApi in coroutines on a lazily created scope.
 * Each public method launches its own job and returns at once. Any failure is logged rather than
 * thrown. Callbacks run inside the launched coroutine on pushScope's dispatcher, not on the
 * caller's thread. getRedDotInfos turns the server counts into RedDotContentBean entries and
 * applies them through RedDotUtil. clearTabRedDot asks the server to clear the red-dot types
 * mapped to a tab, and synRegisterId reports a registration id as active.
 */
package com.heytap.yoli.push.utils

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.push.reddot.RedDotContentBean
import com.heytap.yoli.push.reddot.RedDotListBean
import com.heytap.yoli.push.reddot.RedDotUtil
import com.dalreren.perftest.DispatcherProvider
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.RedDotApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

class PushRepository {
    companion object {
        private const val TAG = "PushRepository"
    }

    /**
     * Created on first use with no parent job passed in, so launched jobs are not tied to the
     * lifetime of the caller.
     */
    private val pushScope by lazy { CoroutineScope(DispatcherProvider.io()) }

    /**
     * The service instance is built by EnvironmentConfig from RedDotApi on first access and then
     * reused by every call.
     */
    private val pushService by lazy {
        EnvironmentConfig.getInstance().create(RedDotApi::class.java)
    }

    /**
     * Keeps only counts above zero, in this fixed order: signIn, treasureBox, mealAllowance,
     * withdraw, contentUpdate. For example, signIn=2, withdraw=0 and contentUpdate=1 yield two
     * entries: signIn with 2 and contentUpdate with 1. If every count is zero or below, the list
     * is empty.
     */
    private fun buildRedDotContents(redDotData: RedDotListBean): List<RedDotContentBean> {
        val list = mutableListOf<RedDotContentBean>()
        if (redDotData.signIn > 0)
            list.add(RedDotContentBean("signIn", redDotNum = redDotData.signIn))
        if (redDotData.treasureBox > 0)
        list.add(RedDotContentBean("treasureBox", redDotNum = redDotData.treasureBox))
        if (redDotData.mealAllowance > 0)
            list.add(RedDotContentBean("mealAllowance", redDotNum = redDotData.mealAllowance))
        if (redDotData.withdraw > 0)
            list.add(RedDotContentBean("withdraw", redDotNum = redDotData.withdraw))
        if (redDotData.contentUpdate > 0)
            list.add(RedDotContentBean("contentUpdate", redDotNum = redDotData.contentUpdate))

        return list
    }

    fun synRegisterId(registerID: String, fromLogin: Boolean) {
        // An empty id is logged and no request is launched.
        if(registerID.isEmpty()){
            ShortDramaLogger.logWarnMsg(TAG,"registerID is null")
            return
        }
        pushScope.launch {
            // Any throwable from the call, network errors included, ends in onFailure, which only
            // logs it. fromLogin is used solely in that log text, and no retry follows.
            runCatching {
                pushService.reportActive(registerID)
            }.onFailure {
                ShortDramaLogger.logErrorMsg(TAG, "synRegisterId fromLogin:$fromLogin $it")
            }
        }
    }

    fun clearTabRedDot(registerID: String, tabType: String, success: (() -> Unit)) {
        pushScope.launch {
            runCatching {
                val redDotTypeList = RedDotUtil.getRedDotTypes(tabType)
                // With no types for the tab, runCatching completes normally, so no request is
                // sent, success is not called and no error is logged.
                if (redDotTypeList.isEmpty()) {
                    ShortDramaLogger.logDebug(TAG) { "tabType:$tabType redDotTypeList is empty,needn't clear from server and local" }
                    return@runCatching
                }
                // The body has the shape {"redDotTypeList": [...]}, with the types in the order
                // RedDotUtil returned them, for example ["signIn","withdraw"].
                val paramsJson = JSONObject()
                val typeArray = JSONArray()
                for (type in redDotTypeList) {
                    typeArray.put(type)
                }
                paramsJson.put("redDotTypeList", typeArray)
                val requestBody = RequestBody.create(
                    MediaType.parse("application/json"),
                    paramsJson.toString()
                )
                val handleResult = pushService.clearRedDot(registerID, requestBody)
                // success runs only when the server reports success. It is skipped on a failed
                // result or on an exception.
                if (handleResult.isSuccess) success()
            }.onFailure {
                ShortDramaLogger.logErrorMsg(TAG, "tabType:$tabType clearTabRedDot $it")
            }
        }
    }

    fun getRedDotInfos(registerID: String, clearDot: (() -> Unit)) {
        pushScope.launch {
            runCatching {
                val redDotInfos = pushService.getRedDotInfos(
                    registerID
                )
                if (redDotInfos.isSuccess) {
                    val redDotList = buildRedDotContents(redDotInfos.data)
                    // The list is applied even when it is empty. clearDot fires only when at least
                    // one count was above zero.
                    RedDotUtil.applyRedDotContents(redDotList)
                    if (redDotList.isNotEmpty()) clearDot.invoke()
                }
            }.onFailure {
                // A failed request, or any throw while building or applying the list, is only
                // logged, and clearDot is not called.
                ShortDramaLogger.logErrorMsg(TAG, "getRedDotInfos $it")
            }
        }
    }


}
