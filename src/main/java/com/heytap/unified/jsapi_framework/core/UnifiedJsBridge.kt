/*
 * Exposes annotated methods of registered objects to page JavaScript through @JavascriptInterface
 * entry points, and sends broadcast and event callbacks back into a web view. At construction it
 * scans the objects from JsBridgeHolder and keys each UnifiedJsApi method as "category.name",
 * together with its owner object, sync flag and a cached permission strategy. Every call goes
 * through dispatchApi: lookup, optional permission check, conversion of the JSON array arguments,
 * optional frequency stats, then reflective invocation. That invocation either returns a value,
 * delivers it through a JsCallback, or blocks until a callback fires. Until setWebView is called,
 * results are returned as strings and broadcasts and events are not delivered. Of the maps, only
 * methodCallStats is guarded by a lock.
 */
package com.heytap.unified.jsapi_framework.core

import com.heytap.unified.jsapi_framework.core.JsResult.Companion.buildResult
import com.dalreren.perftest.ApiMethodInfo
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.DateFormatter
import com.dalreren.perftest.PermissionStrategy
import com.dalreren.perftest.JsBridgeHolder
import com.dalreren.perftest.JsonParamParser
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ReflectionUtils2
import com.dalreren.perftest.ResultCode
import com.dalreren.perftest.UnifiedJsApiAnnotationBean
import com.dalreren.perftest.ValueCallback2
import com.dalreren.perftest.WebViewProxy
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.util.Arrays
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

class UnifiedJsBridge() {

    /**
     * Keyed by "category.name". A later registration with the same key replaces the earlier one.
     */
    private val apiMethods = HashMap<String, ApiMethodInfo>()

    /**
     * Holds one callback per broadcast name. The first registration stays until removeBroadcast is
     * called.
     */
    private val broadcastCallbacks = HashMap<String, JsCallback>()

    private val eventCallbacks = HashMap<String, JsCallback>()

    //    回调id:回调
    private val pendingCallbacks = HashMap<String, ValueCallback2>()

    //    权限类名:权限策略对象
    private val permissionStrategies = HashMap<Class<*>, PermissionStrategy?>()

    //    方法名:(统计开始时间, 调用次数)
    private val methodCallStats = HashMap<String, Pair<Long, Int>>()

    /**
     * Stays null until setWebView is called. While null, sendResult returns results directly and
     * dispatchBroadcast and dispatchEvent do nothing.
     */
    private var webView: WebViewProxy? = null

    /**
     * callApi and invokeApi behave the same. Each overload differs only in whether a callback id
     * is supplied.
     */
    @android.webkit.JavascriptInterface
    fun callApi(apiName: String, jsonParams: String, callbackId: String?): String {
        return dispatchApi(apiName, jsonParams, callbackId)
    }

    @android.webkit.JavascriptInterface
    fun callApi(apiName: String, jsonParams: String): String {
        return dispatchApi(apiName, jsonParams)
    }

    @android.webkit.JavascriptInterface
    fun invokeApi(apiName: String, jsonParams: String, callbackId: String?): String {
        return dispatchApi(apiName, jsonParams, callbackId)
    }

    @android.webkit.JavascriptInterface
    fun invokeApi(apiName: String, jsonParams: String): String {
        return dispatchApi(apiName, jsonParams)
    }

    //    判断注入的类是否包含方法
    @android.webkit.JavascriptInterface
    fun hasApi(apiName: String): String {
        val info: ApiMethodInfo? = apiMethods[apiName]
        val result = JSONObject()
        // valid is true only when the name is registered and has a Method.
        result.put("valid", info?.method != null)
        return buildResult(0, data = result)
    }

    @android.webkit.JavascriptInterface
    fun queryApi(): String {
        // Produces text such as "[a.b, c.d]", in HashMap order.
        return Arrays.toString(apiMethods.keys.toTypedArray<String>())
    }

    //    订阅广播，将广播名和回调id存储到map，分发广播的时候，通过map获取到回调,通过evaluateJavascript回调到js
    @android.webkit.JavascriptInterface
    fun registerBroadcast(broadcastName: String, callbackId: String) {
        if (!broadcastCallbacks.containsKey(broadcastName)) {
            broadcastCallbacks[broadcastName] = JsCallback(callbackId)
        } else {
            UnifiedLogger.instance.warn(TAG, "already registerBroadcast: $broadcastName")
        }
    }

    //    发送广播
    @android.webkit.JavascriptInterface
    fun sendBroadcast(broadcastName: String, broadcastParam: String) {
        UnifiedJsBridgeManager.instance.broadcast(broadcastName, broadcastParam)
    }

    @android.webkit.JavascriptInterface
    fun removeBroadcast(broadcastName: String) {
        broadcastCallbacks.remove(broadcastName)
    }

    /**
     * Called from the native side, not from JS. Names with no registration are ignored.
     */
    fun dispatchBroadcast(broadcastName: String, broadcastParam: String) {
        if (webView == null) return
        val callback = broadcastCallbacks[broadcastName]
        callback?.evaluate(webView!!, broadcastParam)
    }

    @android.webkit.JavascriptInterface
    fun registerEvent(eventName: String, callbackId: String) {
        if (!eventCallbacks.containsKey(eventName)) {
            eventCallbacks[eventName] = JsCallback(callbackId)
        } else {
            UnifiedLogger.instance.warn(TAG, "already registerEvent: $eventName")
        }
    }

    fun hasEvent(eventName: String): Boolean = eventCallbacks.containsKey(eventName)


    @android.webkit.JavascriptInterface
    fun removeEvent(eventName: String) {
        eventCallbacks.remove(eventName)
    }

    fun dispatchEvent(eventName: String, eventParam: String) {
        if (webView == null) return
        val callback = eventCallbacks[eventName]
        callback?.evaluate(webView!!, eventParam)
    }

    //    dispatchApi-->调用当前页面注入的类方法-->evaluateJavascript回调js方法
    private fun dispatchApi(apiName: String, jsonParams: String?, callbackId: String? = null): String {
//        先看存不存在这个方法
        val methodInfo = apiMethods[apiName]
        // Failures map to codes: -100 for an unknown name, -101 for a denied permission, -102 for
        // a generic parameter type, -103 for any exception. Each failure goes through sendResult,
        // so when a callback id and a web view are present the error reaches JS and the caller
        // gets "async_invoke".
        val javaMethod = methodInfo?.method
        if (methodInfo == null || javaMethod == null) {
            Logger3.warn(
                TAG, "no such jsapi method : url = ${webView?.getUrl() ?: ""}, name = $apiName"
            )
            return sendResult(
                callbackId, buildResult(-100,
                "no such jsapi method"))
        }
        if (ConfigProvider.instance.isAuthEnabled()) {
            // With no strategy the result is null, which is not success. With auth enabled such a
            // call is rejected with the text "reason:null".
            val result: ResultCode? = methodInfo.strategy?.checkPermission(webView?.getUrl() ?: "", methodInfo.name)
            if (ResultCode.success != result) {
                Logger3.warn(
                    TAG,
                    "auth fail : url = ${webView?.getUrl() ?: ""}, name = ${methodInfo.name}"
                )

                return sendResult(callbackId,
                    buildResult(-101,"check permission failed, reason:" + result?.desc))
            }
        }
        try {
            // jsonParams must be JSON array text. For example, ["a",2] gives two arguments, and
            // anything that is not an array throws and ends as -103.
            val params = JSONArray(jsonParams)
            val invokeParamCount = params.length()
//            方法参数类型列表
            val javaParamTypes = javaMethod.getGenericParameterTypes()
            // Sized by the Java parameter count. Slots past the JS count stay null. If JS sends
            // more values than the method declares, indexing javaParamTypes throws and the call
            // ends as -103.
            val paramList = arrayOfNulls<Any>(javaParamTypes.size)
            for (idx in 0 until invokeParamCount) {
                // Every element is read as text, so 2 becomes "2" before JsonParamParser converts
                // it to the declared type.
                val paramValue = params.optString(idx, "")
//                不支持泛型参数（如 List<T> 或 T[]），直接返回错误
                if (javaParamTypes[idx] is ParameterizedType || javaParamTypes[idx] is GenericArrayType) {
                    Logger3.warn(TAG, "params error")
                    return sendResult(callbackId, buildResult(-102,
                    "invoke api param list error"))
                }
                paramList[idx] = JsonParamParser.parse(paramValue, javaParamTypes[idx])
            }
            // Errors from the stats are logged and do not stop the call.
            if (UnifiedJsBridgeManager.instance.isFrequencyCheckEnabled()) {
                try {
                    recordInvocation(apiName)
                } catch (e: Exception) {
                    UnifiedLogger.instance.error(TAG, "statMethodInvokeCount error: ${e.message}")
                }
            }
            // With no JS arguments the method is invoked with no arguments at all, and paramList
            // is not used.
            if (methodInfo.isSync) {
                return if (invokeParamCount <= 0) {
                    sendResult(
                        callbackId,
                        buildResult(0, data = javaMethod.invoke(methodInfo.instance))
                    )
                } else {
                    sendResult(
                        callbackId,
                        buildResult(0,
                            data = ReflectionUtils2.invokeMethod(
                                methodInfo.instance, javaMethod, paramList
                            )
                        )
                    )
                }
            } else if (callbackId != null) {
                // Asynchronous with an id: the call returns at once and the value arrives later
                // through that id.
                return invokeAsync(
                    invokeParamCount, methodInfo, javaMethod, callbackId, paramList
                )
            } else {
                // Asynchronous without an id: the calling thread blocks in invokeSync until the
                // callback fires or the wait times out.
                return invokeSync(invokeParamCount, methodInfo, paramList)
            }
        } catch (e: Exception) {
            UnifiedLogger.instance.error(TAG, "unknown error: ${e.message}")
            return sendResult(callbackId, buildResult(-103,"unknown error:"+e.message))
        }
    }

    private fun invokeAsync(
        invokeParamCount: Int,
        methodInfo: ApiMethodInfo,
        javaMethod: Method,
        callbackId: String,
        paramList: Array<Any?>,
    ): String {
        //            如果是异步获取
        val jsCallback = object : ValueCallback2 {
            // The value is sent as a data string through sendResult, then the pending entry is
            // removed.
            override fun onValue(json: String) {
                sendResult(callbackId, buildResult(0, data = json))
                pendingCallbacks.remove(callbackId)
            }
        }
        pendingCallbacks[callbackId] = jsCallback
        if (invokeParamCount <= 0) {
            // With no JS arguments the callback is the only argument passed.
            javaMethod.invoke(methodInfo.instance, jsCallback)
        } else {
            ReflectionUtils2.invokeMethod(
                methodInfo.instance,
                javaMethod,
                paramList,
                jsCallback
            )
        }
        // A marker string for JS. The real result arrives through the callback id.
        return "async_invoke"
    }

    private fun invokeSync(
        invokeParamCount: Int,
        methodInfo: ApiMethodInfo,
        paramList: Array<Any?>,
    ): String {

        // Released by BlockingCallback.onValue, which runs on whatever thread the API method uses
        // to call it.
        val latch = CountDownLatch(1)
        // If the wait times out before any onValue, the returned message is "init status".
        val ref = Ref.ObjectRef<String>().apply { element = "init status" }
        // The random id keys only pendingCallbacks and is never sent to JS.
        val callbackId = UUID.randomUUID().toString()
        val jsCallback = BlockingCallback(ref, this, callbackId, latch)
        pendingCallbacks[callbackId] = jsCallback
        if (invokeParamCount <= 0) {
            methodInfo.method?.invoke(methodInfo.instance, jsCallback)
        } else {
            // The callback takes the last slot and overwrites any value parsed there. For a method
            // (String, ValueCallback2) called with ["x"], slot 0 holds "x" and slot 1 the
            // callback.
            paramList[paramList.lastIndex] = jsCallback
            ReflectionUtils2.invokeMethod(
                methodInfo.instance, methodInfo.method, paramList
            )
        }
        try {
            // Waits up to 10 seconds; on timeout await returns false and the call ends as an error.
            if (latch.await(10, TimeUnit.SECONDS)) {
                // ref.element goes into the message field, not into data. This path never uses
                // sendResult, so the envelope is always returned directly.
                return buildResult(0,ref.element)
            }
        } catch (e: Exception) {
        }
        // Reached on timeout or when await is interrupted.
        pendingCallbacks.remove(callbackId)
        return buildResult(-103,ref.element)
    }

    fun registerJsObjects(jsObjects: List<Any>) {
        for (item in jsObjects) {
            registerApiMethods(item)
        }
    }

//    传入需要jsapi的实例对象
    fun addJsObject(jsObject: Any) {
        registerApiMethods(jsObject)
    }

    /**
     * Class.methods includes inherited public methods, so annotated methods of superclasses are
     * registered too.
     */
    private fun registerApiMethods(jsObject: Any) {
        val javaClass: Class<*> = jsObject.javaClass
        for (method in javaClass.methods) {
//                获取注解
            val annotationBean = readApiAnnotation(method) ?: continue
            // For example, category "device" and name "info" give the key "device.info".
            val absoluteName = "${annotationBean.category}.${annotationBean.name}"
//        这里得先创建对象，因为可能存在多个方法用同一个权限策略实现类
            var strategyObject : PermissionStrategy?=null
            annotationBean.permissionStrategyClass?.apply {
                // One strategy instance per class, shared by all methods and objects registered on
                // this bridge. getConstructor needs a public no-arg constructor; if there is none,
                // the exception propagates out of registration, and during init out of
                // construction.
                strategyObject = if (permissionStrategies.containsKey(this)){
                    permissionStrategies[this]
                }else{
                    (getConstructor().newInstance() as PermissionStrategy)
                    ?.also { strategy->
                        permissionStrategies[this] = strategy
                    }
                }
            }
            // Writes over any earlier method with the same key.
            apiMethods[absoluteName] =
                ApiMethodInfo(
                    absoluteName,
                    method,
                    jsObject,
                    annotationBean.isSyncMethod,
                    strategyObject
                )
        }
    }

    fun setWebView(webView: WebViewProxy) {
        this.webView = webView
    }

    /**
     * This init block sits after the map declarations, so the maps already exist when registration
     * runs. Moving it above them would make registration use uninitialised fields.
     */
    init {
        registerDefaultObjects()
    }

    private fun registerDefaultObjects() {
        registerJsObjects(JsBridgeHolder().getItems())
    }

    /**
     * With both a callback id and a web view, the result is evaluated as JS and the caller gets
     * "async_invoke". Otherwise the envelope itself is returned.
     */
    private fun sendResult(callbackId: String?, result: String): String {
        if (null != callbackId && null != webView) {
            val jsCallback = JsCallback(callbackId)
            jsCallback.evaluate(webView!!, result)
            return "async_invoke"
        }
        return result
    }

    companion object {
        const val TAG = "UnifiedJsBridgeObject"
        const val DEFAULT_TIMEOUT_MS = 60000L
    }

    /**
     * Every entry is visited. An entry whose window (methodInvokeDebugInterval) has passed is
     * logged if its count is at least minInvokeCnt, then reset to (now, 0). The matching entry
     * inside its window is incremented. For example, with an interval of 1000 and an entry (t0,
     * 3), a call at t0+500 gives (t0, 4). A call at t0+1500 resets it to (now, 0), and that call
     * itself is not counted.
     */
    private fun recordInvocation(methodName: String) {
        val config = UnifiedJsBridgeManager.instance.debugInfo()
        synchronized(methodCallStats) {
            var isNewRecord = false
            for ((key, value) in methodCallStats) {
                if (methodName == key) isNewRecord = true
                // 检查是否超过时间段，重置时间
                val time = value.first
                val now = System.currentTimeMillis()
                if (now - time > config.methodInvokeDebugInterval) {
                    // 输出之前的统计，重置
                    if (value.second >= config.minInvokeCnt) {
                        UnifiedLogger.instance.warn(
                            TAG,
                            "stat api frequency:[${key}] invoke count :${value.second}, form ${
                                DateFormatter.instance.formatTimestamp(
                                    time
                                )
                            } to ${
                                DateFormatter.instance.formatTimestamp(
                                    now
                                )
                            }"
                        )
                    }
                    // Setting an existing key changes no map structure, so iterating over
                    // methodCallStats can continue.
                    methodCallStats[key] = Pair(now, 0)
                } else if (methodName == key) {
                    methodCallStats[key] = Pair(time, value.second + 1)
                }
            }
            // The flag is set when the name was found. Unknown names get a new entry after the
            // loop, starting at count 1.
            if (!isNewRecord) methodCallStats[methodName] = Pair(System.currentTimeMillis(), 1)
        }
    }

    /**
     * Returns null for methods without the annotation. If reading the annotation throws, the error
     * is logged and the method is skipped.
     */
    private fun readApiAnnotation(method: Method): UnifiedJsApiAnnotationBean? {
        try {
            val jsApiAnnotation: UnifiedJsApi? = method.getAnnotation(UnifiedJsApi::class.java)
            if (null != jsApiAnnotation) {
                return UnifiedJsApiAnnotationBean(
                    jsApiAnnotation.category,
                    jsApiAnnotation.name,
                    jsApiAnnotation.permissionStrategy.java,
                    jsApiAnnotation.isSyncMethod
                )
            }
        } catch (e: Exception) {
            UnifiedLogger.instance.error(TAG, "getAnnotation error: ${e.message}")
        }
        return null
    }

    //    阻塞调用的回调：保存结果，移除待回调记录并释放latch
    class BlockingCallback(
        private val ref: Ref.ObjectRef<String>,
        private val bridge: UnifiedJsBridge,
        private val callbackId: String,
        private val latch: CountDownLatch,
    ) : ValueCallback2 {
        /**
         * The result is stored before countDown. The latch's memory ordering then lets the waiting
         * thread see it when await returns.
         */
        override fun onValue(json: String) {
            ref.element = json
            bridge.pendingCallbacks.remove(callbackId)
            latch.countDown()
        }
    }
}
