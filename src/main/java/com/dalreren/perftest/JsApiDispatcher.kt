/*
 * Runs named JavaScript API calls from a web page against the host fragment. Each call resolves
 * its method name to a handler plus a flag saying whether it must run on the UI thread. Resolution
 * checks a per-dispatcher cache, then the annotation executor factory, then a reflective lookup in
 * JsApiRegister, and caches whatever it finds. The handler then executes on the thread the flag
 * selects, with the arguments wrapped in JsApiArguments. Names that resolve to nothing get an
 * UnsupportedJsApiHandler.
 */
package com.dalreren.perftest

import androidx.annotation.UiThread
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.AnnotationExecutorFactory
import com.heytap.webpro.jsapi.JsApiRegister
import org.json.JSONObject
import java.util.LinkedHashMap

class JsApiDispatcher(fragment: HostFragment) {
    private val fragment: HostFragment
    /**
     * Resolved handlers by method name. Entries are never removed, so a name that resolved once is
     * served from here afterwards.
     */
    private val executors: MutableMap<String?, ExecutorInfo?>
    private val executorFactory: AnnotationExecutorFactory

    init {
        executors = LinkedHashMap()
        this.fragment = fragment
        executorFactory = AnnotationExecutorFactory(fragment)
    }

    private fun resolveExecutor(methodName: String?): ExecutorInfo {
        var mn: String? = methodName
        // A null name is looked up as the empty string but never read from the cache, so null
        // calls repeat the lookups each time.
        val nullableMethodName: String = if (methodName != null) mn as String else ""
        var executorInfo: ExecutorInfo? = null
        if (mn != null) {
            executorInfo = executors[mn]
        }
        if (executorInfo == null) {
            executorInfo = executorFactory.d(nullableMethodName)
            if (executorInfo != null) {
                mn = nullableMethodName
                executors[mn] = executorInfo
            }
        }
        if (executorInfo == null) {
            executorInfo = createExecutor(nullableMethodName)
            if (executorInfo != null) {
                executors[nullableMethodName] = executorInfo
            }
        }
        // The fallback is not cached, so an unknown name repeats both lookups on every call.
        return executorInfo ?: ExecutorInfo(UnsupportedJsApiHandler(), true)
    }

    private fun createExecutor(methodName: String): ExecutorInfo? {
        var executorInfo: ExecutorInfo? = null
        var annotation: JsApi? = null
        val executorClass: Class<out JsApiHandler>? = JsApiRegister.getJsApiExecutor(methodName)
        if (executorClass != null) {
            annotation = executorClass.getAnnotation(JsApi::class.java)
            try {
                @Suppress("DEPRECATION") val executor = executorClass.newInstance()
                if (executor != null) {
                    // Without a @JsApi annotation the handler defaults to the UI thread. A class
                    // that cannot be instantiated yields null, which leads to the unsupported
                    // fallback.
                    executorInfo = ExecutorInfo(executor, if (annotation != null) annotation.uiThread else true)
                }
            } catch (e: InstantiationException) {
            } catch (e: IllegalAccessException) {
            }
        }
        return executorInfo
    }

    /**
     *
     * 调用JSAPI的方法
     *
     * @param methodName 协议名
     * @param arguments  参数
     */
    @UiThread
    fun dispatchOnUiThread(methodName: String?, arguments: String?, callback: JsApiCallback) {
        // Returns without ever calling the callback when the fragment has no activity.
        if (fragment.activity == null) {
            return
        }
        val executorInfo: ExecutorInfo = resolveExecutor(methodName)
        ThreadUtils.runOnThread(executorInfo.uiThread,
            ExecuteRunnable(executorInfo, this, methodName, arguments, callback)
        )
    }

    /**
     * Unlike dispatchOnUiThread, this skips the activity check and takes already-parsed JSON.
     */
    fun dispatchAsync(methodName: String?, arguments: JSONObject?, callback: JsApiCallback) {
        val executorInfo: ExecutorInfo = resolveExecutor(methodName)
        ThreadUtils.postOnThread(executorInfo.uiThread, object : Runnable {
            override fun run() {
                val handler = executorInfo.executor
                handler!!.execute(fragment,
                    if (arguments != null) JsApiArguments(arguments) else JsApiArguments(), callback)
            }
        })
    }

    class ExecuteRunnable(private val executorInfo: ExecutorInfo,
                          private val dispatcher: JsApiDispatcher,
                          private val methodName: String?,
                          private val arguments: String?,
                          private val callback: JsApiCallback
    ) : Runnable {
        override fun run() {
            val handler = executorInfo.executor
            // Arguments are parsed here, on the thread the handler runs on. Null arguments become
            // an empty JsApiArguments.
            handler!!.execute(dispatcher.fragment,
                arguments?.let { JsApiArguments.parse(it) } ?: JsApiArguments(), callback)
        }
    }
}
