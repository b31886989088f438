/*
 * Holds the sign-in entrance's type, button text and jump link in object-level state, and exposes
 * them through getters that check the type. The values come either from local group config through
 * loadConfig, which runs at first access and on config updates, or from a server
 * SignEntranceConfig. Once a server config is applied, local loads are blocked until a null config
 * clears it. Both paths end in syncPangolinState, which asks AwardsConfigManager whether the
 * device is whitelisted.
 */
package com.heytap.config.business

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject
import com.heytap.config.GroupConfigManager
import com.heytap.config.business.task.AwardsConfigManager
import log.Logger

object SignEntranceConfigManager : GroupConfigManager() {

    @Keep
    data class SignEntranceConfig(
        val entryType: Int = -1,
        val btnContent: String? = null,
        val jumpLink: String? = null
    )

    private const val TAG = "SignInEntranceConfigManager"

    private const val CONFIG_KEY = "signInEntranceConfig"
    private const val TYPE_KEY = "type"
    private const val BUTTON_CONTENT_KEY = "buttonContent"
    private const val JUMP_LINK_KEY = "jumpLink"

    private const val DEFAULT_ENTRY_TYPE = 1
    private const val PANGOLIN_TASK_CENTER = "pangolin_task_center"

    /**
     * Set only by a non-null server config; while it is true, loadConfig returns at once so local
     * values cannot overwrite server ones.
     */
    private var serverConfigUpdated: Boolean = false
    private var entryType = -1
    private var jumpLink : String? = null
    private var buttonContent : String? = null

    private fun syncPangolinState() {
        // 若跳转链接为穿山甲任务中心, 则需要进行调适判断
        if (entryType == 3) {
            jumpLink?.let {
                // 穿山甲任务中心链接但非白名单设备, 则回退为类型1
                if (it.contains(PANGOLIN_TASK_CENTER) && !AwardsConfigManager.isDeviceWhitelisted()) {
                    // Type 3 with a link containing PANGOLIN_TASK_CENTER on a device outside the
                    // whitelist falls back to type 1, so getJumpLink2 then returns null.
                    entryType = 1
                    buttonContent = null
                    jumpLink = null
                }
            }
        }
    }

    override fun loadConfig() {
        // server 配置更新了
        if (serverConfigUpdated) {
            return
        }

        // 读取本地配置
        val configs: JSONObject? = getJSONObject(CONFIG_KEY)
        Logger.debug(TAG, "Parse configs=$configs")
        // When the key is absent, only the type is reset to 1; the button text and link keep their
        // earlier values.
        if (configs != null) {
            entryType = getIntFrom(TYPE_KEY, configs, DEFAULT_ENTRY_TYPE)
            buttonContent = getStringFromOrDefault(BUTTON_CONTENT_KEY, configs, "")
            jumpLink = getStringFromOrDefault(JUMP_LINK_KEY, configs, "")

            // 若跳转链接为穿山甲任务中心, 则需要进行调适判断
            syncPangolinState()
        } else {
            entryType = DEFAULT_ENTRY_TYPE
        }
    }

    /**
     * 获取跳转外链.
     *
     */
    fun getJumpLink2(): String? {
        val type = entryType
        // Checks the raw field, so an unset type of -1 yields null even though getEntryType2
        // reports it as 1.
        return when (type) {
            0 -> null
            1 -> null
            2 -> jumpLink
            3 -> jumpLink
            else -> null
        }
    }

    /**
     * 获取入口按钮标题.
     *
     */
    fun getButtonContent(): String? {
        val type = entryType
        // A type outside 0 to 3, e.g. -1, yields an empty string rather than null.
        return when (type) {
            0 -> buttonContent
            1 -> buttonContent
            2 -> buttonContent
            3 -> buttonContent
            else -> ""
        }
    }

    /**
     * 获取入口类型.
     *
     * 取值为0~3, 其他值返回默认类型1
     */
    fun getEntryType2(): Int {
        val type = entryType
        return when (type) {
            0 -> type
            1 -> type
            2 -> type
            3 -> type
            else -> DEFAULT_ENTRY_TYPE
        }
    }

    fun updateServerConfig(config: SignEntranceConfig?){
        Logger.debug(TAG, "updateServerConfig =$config")
        if (config != null) {
            serverConfigUpdated = true
            entryType = config.entryType
            buttonContent = config.btnContent
            jumpLink = config.jumpLink
            // 若跳转链接为穿山甲任务中心, 则需要进行调适判断
            syncPangolinState()
        } else {
            // The flag must be cleared before calling loadConfig, or its early return would keep
            // the old server values.
            serverConfigUpdated = false
            loadConfig()
        }
    }

    override fun initDefaults() {
        entryType = -1
        jumpLink = null
        buttonContent = null
    }

    /**
     * 配置信息更新通知
     *
     * @param nameList
     */
    override fun onConfigUpdated(nameList: MutableList<String>?) {
        if (nameList != null) {
            loadConfig()
        }
    }

    fun onReset() {
    }

    /**
     * 执行配置加载
     *
     */
    fun onLoad() {
        this.loadConfig()
    }

    /**
     * Runs after the field initializers above, so loadConfig starts from the declared defaults.
     */
    init {
        this.loadConfig()
    }
}
