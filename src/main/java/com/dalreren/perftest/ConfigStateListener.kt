package com.dalreren.perftest

/**
 * Told each step of loading the cloud configs: cached and built-in configs found, checks, new
 * versions, loads, updates and failures.
 */
interface ConfigStateListener {
    fun addStateListener(stateListener: ConfigStateListener)

    fun onCacheConfigLoaded(configList: List<ConfigInfo>)

    fun onConfigBuild(configIdList: List<String>)

    fun onConfigLoadFailed(configType: Int, configId: String, currentStep: Int, e: Throwable?)

    fun onConfigLoading(configType: Int, configId: String, step: Int)

    fun onConfigNewVersion(configType: Int, configId: String, version: Int)

    fun onConfigUpdated(configType: Int, configId: String, version: Int, path: String)

    fun onConfigVersionChecking(configId: String)

    fun onHardCodeLoaded(configList: List<ConfigInfo>)
}
