/*
 * Sets up the unified JS bridge once per process and keeps retrying the JS API auth file load
 * until its whitelist is filled. init builds a bridge config from the module name, an environment
 * code, the debug flag, a LogAdapter and a StatsListener. It then loads the auth file, binds the
 * DB helper to the context and registers this object for network changes. While the whitelist is
 * empty, each reconnect schedules a delayed reload. Once the whitelist is non-empty, the next
 * network callback unregisters the observer.
 */
package com.heytap.yoli.jsapi

import android.content.Context
import com.heytap.common.utils.NetworkObserver
import com.heytap.unified.jsapi_framework.core.UnifiedJsBridgeManager
import com.dalreren.perftest.CoroutineBuilders
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.DebugInfo
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.EmptyScope
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.ILogger
import com.dalreren.perftest.JsApiAuthManager
import com.dalreren.perftest.Logger2
import com.dalreren.perftest.ResultListener
import com.dalreren.perftest.UnifiedJsApiDbHelper
import com.dalreren.perftest.UnifiedJsBridgeConfig
import kotlinx.coroutines.delay

/**
 * JSAPI 初始化管理类
 */
object JsApiInitializer : NetworkObserver.INetworkObserver {
    @JvmField
    val instance: JsApiInitializer = this

    const val TAG = "JsApiInitializer"

    private const val MODULE_NAME = "video" //业务方所属的模块名

    private var initialized = false

    /**
     * 初始化 UnifiedJsBridgeManager
     */
    fun init(context: Context) {
        // Later calls return here, so the bridge is configured and the observer registered only
        // once.
        if (initialized) {
            return
        }

        // EnvironmentConfig value 0 passes through as 0, and any other value, such as 1, becomes
        // 2.
        val environment = if (EnvironmentConfig.getEnv() == 0) {
            0
        } else {
            2
        }
        UnifiedJsBridgeManager.initialize(
            UnifiedJsBridgeConfig(
                MODULE_NAME,
                context,
                StatsListener(),
                DebugConfig.DEBUG,
                LogAdapter(),
                environment,
                DebugInfo()
            )
        )
        JsApiAuthManager.loadNetFile(null)
        UnifiedJsApiDbHelper.setInstance(context)
        NetworkObserver.getInstance().registerObserver(this)
        // Set last, so if any step above throws the flag stays false and the next init call
        // repeats every step.
        initialized = true
    }

    /**
     * Only network callbacks drive retries, so the observer stays registered until the first
     * change seen after the whitelist fills.
     */
    override fun onNetworkChanged(isConnected: Boolean, type: Int, subType: Int, isFastSwitched: Boolean) {
        if (JsApiAuthManager.whiteList.isEmpty()) {
            if (isConnected) {
                // Each connected callback with an empty whitelist starts its own delayed retry, so
                // several quick reconnects can queue several retries.
                CoroutineBuilders.launch(scope = EmptyScope) {
                    delay(3000)
                    CoroutineBuilders.withContext(DispatcherProvider2.main()) {
                        // Checked again after the 3000 ms delay on the main dispatcher, so a load
                        // that succeeded meanwhile is not repeated.
                        if (JsApiAuthManager.whiteList.isEmpty()) {
                            JsApiAuthManager.loadNetFile(null)
                        }
                    }
                }
            }
        } else {
            NetworkObserver.getInstance().unregisterObserver(this)
        }
    }


    /**
     * 日志适配器
     */
    class LogAdapter : ILogger {
        override fun d(tag: String?, message: String?, vararg args: Any?) {
            // Logger2 formats only when arguments are given, so a message without them keeps its
            // literal percent signs.
            Logger2.d(tag, message, *args)
        }

        override fun i(tag: String?, message: String?, vararg args: Any?) {
            Logger2.i(tag, message, *args)
        }

        override fun e(tag: String?, message: String?, vararg args: Any?) {
            Logger2.e(tag, message, *args)
        }

        override fun v(tag: String?, message: String?, vararg args: Any?) {
            Logger2.v(tag, message, *args)
        }

        override fun w(tag: String?, message: String?, vararg args: Any?) {
            Logger2.w(tag, message, *args)
        }
    }

    /**
     * 统计事件监听
     */
    class StatsListener : ResultListener {
        override fun onResult(eventCode: Int, extraMap: Map<String, String>?) {
            val statId: String
            // Code 1 maps to "20181101", code 2 to "20181102", and any other code to an empty id.
            when (eventCode) {
                1 -> {
                    statId = "20181101"
                }

                2 -> {
                    statId = "20181102"
                }

                else -> {
                    statId = ""
                }
            }
            // Every event is logged, including unknown codes with an empty statId and a null
            // extraMap.
            Logger2.d(TAG, "event: %d, statId: %s, extraMap: %s", eventCode, statId, extraMap?.toString())
            if (statId.isNotEmpty() && !extraMap.isNullOrEmpty()) {
                // 无上报
            }
        }
    }

    /**
     * 获取初始化状态
     */
    fun isInitialized(): Boolean {
        // Stays false until every step of init has finished without an exception.
        return initialized
    }

}
