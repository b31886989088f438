/*
 * Keeps one ConfigTrace per config ID and a list of preloaded IDs, and updates them as the loading
 * pipeline reports each stage through the ConfigStateListener callbacks. Most stage callbacks
 * create the trace if it is missing, write that stage's fields, and then forward the same event to
 * every registered listener in registration order. Failure, new-version and update events are then
 * passed on to the DataSourceManager after the listeners. A trace's inCache flag mirrors whether
 * its ID is in the preload list, which onConfigBuild extends and the other callbacks read when
 * they build or refresh a trace.
 */
package com.dalreren.perftest

import com.oplus.nearx.cloudconfig.datasource.DataSourceManager
import com.oplus.nearx.cloudconfig.datasource.DirConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 配置状态管理器
 *
 * 跟踪配置加载状态并通知状态监听器
 *
 */
internal class ConfigStateManager(
    private val dataSourceManager: DataSourceManager,
    private val dirConfig: DirConfig,
    private val logger: CloudLogger
) : ConfigStateListener {

    /** 预加载配置ID列表（有序、支持多线程访问） */
    private val preloadConfigIds = CopyOnWriteArrayList<String>()

    /** 配置状态跟踪（key: configId） */
    private val traces = ConcurrentHashMap<String, ConfigTrace>()

    /** 状态监听器列表（有序、支持多发） */
    private val stateListeners = CopyOnWriteArrayList<ConfigStateListener>()

    /**
     * 添加配置状态监听器
     */
    override fun addStateListener(stateListener: ConfigStateListener) {
        // A listener already in the list (by equals) is not added a second time, so registering it
        // again does not duplicate its events.
        if (!stateListeners.contains(stateListener)) {
            stateListeners.add(stateListener)
        }
    }

    /**
     * 获取所有配置ID（包含预加载和已跟踪的）
     *
     * @return 配置ID列表（去重）
     */
    fun getConfigIds(): List<String> {
        // Preloaded IDs come first in insertion order, then traced IDs that were not preloaded, in
        // the map's iteration order; for example, preload [a, b] with traces for b and c gives [a,
        // b, c]. With no traces, the preload list itself is returned rather than a copy.
        if (traces.isNotEmpty()) {
            val configIds = preloadConfigIds.toMutableList()
            for (id in traces.keys) {
                if (!preloadConfigIds.contains(id)) {
                    configIds.add(id)
                }
            }
            return configIds.toList()
        }
        return preloadConfigIds
    }

    /**
     * 获取或创建配置跟踪（懒加载）
     *
     * @param configId 配置ID
     * @return 配置跟踪对象
     */
    fun getOrCreateTrace(configId: String): ConfigTrace {
        // Concurrent callers for the same ID may each build a trace, but putIfAbsent keeps only
        // the first one stored and every caller returns that instance; the debug line is logged
        // even by a caller whose trace is discarded.
        var trace = traces[configId]
        if (trace == null) {
            trace = ConfigTrace(
                dirConfig = dirConfig,
                configId = configId
            )
            logDebug("new Trace[$configId] is created.")
            val old = traces.putIfAbsent(configId, trace)
            if (old != null) {
                trace = old
            }
        }
        return trace
    }

    // ========== ConfigStateListener实现 ==========

    override fun onCacheConfigLoaded(configList: List<ConfigInfo>) {
        logDebug("onConfig cached .. $configList")

        // For each entry, dirConfig's version is updated first, then the trace is created or
        // refreshed with the entry's type, its version and inCache.
        configList.forEach { value ->
            dirConfig.updateVersion(value.configId, value.configVersion)

            // 缺少跟踪时补建配置状态数据
            // putIfAbsent keeps a trace created concurrently for the same ID; in that case the
            // else branch updates the existing trace instead.
            if (traces[value.configId] == null && traces.putIfAbsent(
                    value.configId,
                    ConfigTrace(
                        dirConfig = dirConfig,
                        configId = value.configId,
                        configType = value.configType,
                        version = value.configVersion,
                        inCache = preloadConfigIds.contains(value.configId)
                    )
                ) == null
            ) {
                logDebug("new Trace[${value.configId}] is create when onCacheConfigLoaded....")
            } else {
                traces[value.configId]?.apply {
                    configType = value.configType
                    version = value.configVersion
                    inCache = preloadConfigIds.contains(value.configId)
                }
            }

            // Runs for new and existing traces alike, so every cached entry ends with the file
            // path dirConfig derives from its ID, version and type, and with status 1.
            traces[value.configId]?.apply {
                path = dirConfig.filePath(value.configId, value.configVersion, value.configType)
                status = 1
            }
        }

        // Listeners are notified once with the whole list, after all traces are updated.
        stateListeners.forEach { listener ->
            listener.onCacheConfigLoaded(configList)
        }
    }

    override fun onConfigBuild(configIdList: List<String>) {
        logDebug("onConfigBuild and preload.. $configIdList")

        // Only IDs not yet in the preload list are appended, and traces already made for them get
        // inCache set here; traces created later read inCache from the list instead.
        if (configIdList.isNotEmpty()) {
            val needPreload = mutableListOf<String>()
            configIdList.forEach { id ->
                if (!preloadConfigIds.contains(id)) {
                    needPreload.add(id)
                }
            }
            needPreload.forEach { id ->
                traces[id]?.apply {
                    inCache = true
                }
            }
            preloadConfigIds.addAll(needPreload)
        }

        // Listeners are notified even when configIdList is empty.
        stateListeners.forEach { listener ->
            listener.onConfigBuild(configIdList)
        }
    }

    override fun onConfigLoadFailed(configType: Int, configId: String, currentStep: Int, e: Throwable?) {
        logError("onConfig loading failed.. [$configId, $configType] -> $currentStep(message:$e)")
        // Unlike the other stage callbacks, a failure for an untracked ID creates no trace; it
        // only records the step on an existing trace.
        traces[configId]?.apply {
            step = currentStep
            status = 200
        }

        stateListeners.forEach { listener ->
            listener.onConfigLoadFailed(configType, configId, currentStep, e)
        }
        // DataSourceManager always receives a Throwable: when e is null, an IllegalStateException
        // naming the step is built, e.g. step 3 gives "download failed, current step is 3".
        dataSourceManager.onFailure(
            e ?: IllegalStateException("download failed, current step is $currentStep")
        )
    }

    override fun onConfigLoading(configType: Int, configId: String, step: Int) {
        // A trace with only the ID and dirConfig is created when missing, so an ID first seen at
        // this stage is still tracked.
        if (traces[configId] == null) {
            traces[configId] = ConfigTrace(
                dirConfig = dirConfig,
                configId = configId
            )
            logDebug("new Trace[$configId] is create when onConfigLoading....")
        }
        traces[configId]?.apply {
            this.step = step
            status = 40
        }

        stateListeners.forEach { listener ->
            listener.onConfigLoading(configType, configId, step)
        }
    }

    override fun onConfigNewVersion(
        configType: Int,
        configId: String,
        version: Int
    ) {
        if (traces[configId] == null) {
            traces[configId] = ConfigTrace(
                dirConfig = dirConfig,
                configId = configId
            )
            logDebug("new Trace[$configId] is create when onConfigNewVersion....")
        }
        // Only the type is written to the trace; the new version reaches listeners and
        // DataSourceManager but is not stored here.
        traces[configId]?.apply {
            this.configType = configType
            status = 20
        }

        stateListeners.forEach { listener ->
            listener.onConfigNewVersion(configType, configId, version)
        }
        dataSourceManager.onNewVersion(configId, configType, version)
    }

    override fun onConfigUpdated(configType: Int, configId: String, version: Int, path: String) {
        logDebug("onConfigUpdated .. [$configId, $configType, $version] -> $path")

        // An empty path leaves dirConfig's stored version unchanged, while the trace still records
        // the new version and the path.
        if (path.isNotEmpty()) {
            dirConfig.updateVersion(configId, version)
        }

        if (traces[configId] == null) {
            traces[configId] = ConfigTrace(
                dirConfig = dirConfig,
                configId = configId
            )
            logDebug("new Trace[$configId] is create when onConfigUpdated....")
        }

        traces[configId]?.apply {
            this.configType = configType
            this.path = path
            this.version = version
            // Any positive version gives status 101 and version 0 or below gives -8; e.g. version
            // 5 yields 101 and version 0 yields -8.
            this.status = if (version > 0) {
                101
            } else {
                -8
            }
        }

        stateListeners.forEach { listener ->
            listener.onConfigUpdated(configType, configId, version, path)
        }
        // DataSourceManager receives the result after all listeners, built from the ID, type and
        // version.
        dataSourceManager.onResult(ConfigInfo(configId, configType, version))
    }

    override fun onConfigVersionChecking(configId: String) {
        // A trace created here also takes inCache from the preload list, unlike those created in
        // the loading, new-version and update callbacks.
        if (traces[configId] == null) {
            traces[configId] = ConfigTrace(
                dirConfig = dirConfig,
                configId = configId,
                inCache = preloadConfigIds.contains(configId)
            )
            logDebug("new Trace[$configId] is create when onConfigVersionChecking....")
        }
        traces[configId]?.apply {
            this.status = 10
        }

        stateListeners.forEach { listener ->
            listener.onConfigVersionChecking(configId)
        }
    }

    override fun onHardCodeLoaded(configList: List<ConfigInfo>) {
        logDebug("on hardcoded Configs copied and preload.. $configList")

        // Hard-coded entries mark their trace hardCoded and refresh its type, version and inCache,
        // but they change neither dirConfig's version nor the trace's path or status.
        configList.forEach { value ->
            if (traces[value.configId] == null) {
                traces[value.configId] = ConfigTrace(
                    dirConfig = dirConfig,
                    configId = value.configId,
                    configType = value.configType,
                    version = value.configVersion,
                    hardCoded = true,
                    inCache = preloadConfigIds.contains(value.configId)
                )
                logDebug("new Trace[${value.configId}] is create when onHardCodeLoaded....")
            } else {
                traces[value.configId]?.apply {
                    configType = value.configType
                    version = value.configVersion
                    hardCoded = true
                    inCache = preloadConfigIds.contains(value.configId)
                }
            }
        }

        stateListeners.forEach { listener ->
            listener.onHardCodeLoaded(configList)
        }
    }

    // ========== 日志辅助方法 ==========

    private fun logDebug(message: String) {
        // All messages from this class share the ConfigState tag.
        logger.debug("ConfigState", message)
    }

    private fun logError(message: String) {
        logger.error("ConfigState", message)
    }
}
