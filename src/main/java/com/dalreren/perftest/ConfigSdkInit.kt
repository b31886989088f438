package com.dalreren.perftest

import android.content.Context
import com.alibaba.fastjson.JSONObject

object ConfigSdkInit {

    /** The object itself, for Java callers that read `ConfigSdkInit.instance`. */
    @JvmField
    val instance: ConfigSdkInit = this

    fun refreshConfig() {
        // This only clears local configs. It does not call refreshConfigs; loadConfig does that.
        ServerConfigManager.getInstance().clearLocalConfigs()
    }

    /** All configs as one object; the same as [getConfigObject]. */
    fun getConfig(): JSONObject = getConfigObject()

    /**
     * @return [JSONObject]
     */
    fun getConfigObject(): JSONObject {
        return ServerConfigManager.getInstance().configs
    }

    /**
     * @param key String key
     * @return 配置
     */
    fun getConfig(key: String): String? {
        // This may return null. getConfigValue takes a default and has a non-null return type.
        return ServerConfigManager.getInstance().getConfigValue(key)
    }

    /**
     * 从云控配置获取内容
     *
     * @param key      key
     * @param defValue 拉取不到，取默认值
     * @return key 的localConfig
     */
    fun getConfigValue(key: String, defValue: String): String {
        return ServerConfigManager.getInstance().getConfigValueOrDefault(key, defValue)
    }

    /**
     * @return 全部配置
     */
    fun getConfigs(): Map<String, String> {
        return ServerConfigManager.getInstance().allConfigs;
    }


    fun getFullDisplay(context: Context): String {
        return ServerConfigManager.getInstance().romFullDisplay;
    }

    /**
     * 加载云控配置
     */
    fun loadConfig() {
        ServerConfigManager.getInstance().refreshConfigs()
    }
    /**
     * 注册云控配置监听
     */
    fun syncConfig() {
        ServerConfigManager.getInstance().registerConfigListener()
    }
    /**
     * 强制拉取云控配置
     */
    fun releaseConfig() {
        ServerConfigManager.getInstance().pullNow()
    }
    /**
     * Each listener added here should be removed later through removeConfigListener with the same
     * instance.
     */
    fun addConfigListener(listener: StringListCallback) {
        ServerConfigManager.getInstance().addListener(listener)
    }
    fun removeConfigListener(listener: StringListCallback) {
        ServerConfigManager.getInstance().removeListener(listener)
    }

    /**
     * 直接写入一条配置
     */
    fun putConfig(key: String, value: String) {
        ServerConfigManager.getInstance().updateConfig(key, value)
    }

}
