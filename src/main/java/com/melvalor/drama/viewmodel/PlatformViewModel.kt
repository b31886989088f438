/*
 * Loads channel lists, tab lists, server config, splash data and upgrade info into LiveData for
 * the UI to observe. Channel and tab loading first check PreloadManager for preloaded data, then
 * fetch through PlatformRepo on a background dispatcher and usually switch to the main dispatcher
 * before setting values. Channel loading falls back from the network to the cached list. Tab
 * loading races the network against a three-second timeout and then triggers the upgrade check.
 */
package com.melvalor.drama.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.config.ad.ADConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.channel.ChannelInfoResult
import com.heytap.yoli.commoninterface.data.mine.VersionInfo
import com.heytap.yoli.commoninterface.data.tab.TabInfo
import com.heytap.yoli.commoninterface.data.tab.TabInfoResult
import com.dalreren.perftest.AppDispatchers
import com.dalreren.perftest.ConfigResultHolder
import com.dalreren.perftest.CoroutineHelper
import com.dalreren.perftest.UnifiedEntityResult
import com.dalreren.perftest.ProviderRegistry
import com.melvalor.drama.preload.PreloadManager
import com.melvalor.drama.provider.IMainTabService
import com.melvalor.drama.provider.IStartUpProvider
import com.melvalor.drama.repository.PlatformRepo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class PlatformViewModel(application: Application) : AndroidViewModel(application) {

    private val repo = PlatformRepo()

    var lastRefreshTime = 0L

    // 频道信息LiveData
    val channelLiveData = MutableLiveData<UnifiedEntityResult<ChannelInfoResult>>()

    // Tab信息LiveData
    val tabLiveData = MutableLiveData<TabInfoResult>()

    // 检测应用更新
    val upgradeLiveData = MutableLiveData<Boolean>()

    val stateLiveData = MutableLiveData<Boolean>()

    /**
     * Holds the latest non-null upgrade info. When the repo returns null, it keeps its previous
     * value.
     */
    var versionInfo: VersionInfo? = null

    /**
     * Becomes true only when loadTabWithDB delivers preloaded tabs. While it is true, loadTab
     * neither starts the timeout nor overwrites tabLiveData with the network result.
     */
    private var tabLoaded = false

    /**
     * Set to true on the tab timeout, or when the network result has a null or empty tab list.
     */
    var tabListEmpty = false

    /**
     * Uses setValue, so it must run on the main thread. Observers get a failed result with no
     * data.
     */
    private fun handleError(e: Throwable) {
        ShortDramaLogger.logErrorFormat(TAG, "", e)
        channelLiveData.value = UnifiedEntityResult(false, null, null)
    }

    /**
     * Launches its own coroutine, so it can be called from either the main thread or a background
     * coroutine.
     */
    private fun loadChannelWithDB(tab: TabInfo){
        ShortDramaLogger.logInfoMsg(TAG, "loadChannelWithDB:" + tab)
        CoroutineHelper.launch(viewModelScope, AppDispatchers.background()) {
            val channels = repo.getCachedChannelList(tab)
            ShortDramaLogger.logDebug(TAG){
                "loadChannelWithDB:" + channels?.channelList
            }
            CoroutineHelper.withContext(AppDispatchers.main()) {
                // A missing or empty cached list is reported as a failed UnifiedEntityResult, so observers
                // always receive a result.
                if (channels?.channelList.isNullOrEmpty()) {
                    handleError(Throwable("channel db data is null"))
                } else {
                    channelLiveData.value = UnifiedEntityResult(true, result = channels)
                }
            }
        }

    }

    // 获取频道信息
    fun loadChannel(tabId: String, tabType: String) {
        ShortDramaLogger.logInfoMsg(TAG, "loadChannel:tabId = $tabId,tabType = $tabType")
        val isTaskTabShow =
            ProviderRegistry.getProvider(IMainTabService::class.java).isBottomTabShown()
        val isDefaultTab = tabId.startsWith("default_tab_id")

        // Default tab ids are ignored while the bottom tab is hidden. Observers then receive no
        // result at all.
        if (!isTaskTabShow && isDefaultTab) {
            return
        }
        // Preloaded data is delivered synchronously with setValue, so loadChannel must be called
        // on the main thread.
        val preloadData = PreloadManager.getPreloadChannelInfo(tabId, tabType)
        if (preloadData != null) {
            channelLiveData.value = UnifiedEntityResult(true, result = preloadData)
            return
        }
        CoroutineHelper.launch(viewModelScope, AppDispatchers.background()) {
            try {
                val channels = repo.getChannelList(tabId, tabType)
                CoroutineHelper.withContext(AppDispatchers.main()){
                    if (channels != null) {
                        channelLiveData.value = UnifiedEntityResult(true, result = channels)
                    } else {
                        // A null network result falls back to the cached list for the same tab.
                        loadChannelWithDB(TabInfo(tabId, tabType = tabType))
                    }
                }
            } catch (e: Throwable) {
                ShortDramaLogger.logErrorMsg(TAG, "loadChannel error:" + e.message)
                // The catch covers failures from both getChannelList and the main-thread block.
                loadChannelWithDB(TabInfo(tabId, tabType = tabType))
            }
        }
    }

    // 获取配置信息
    fun loadConfig() {
        CoroutineHelper.launch(viewModelScope, AppDispatchers.background()) {
            // The saved config is handed to the holder before the network request. The fresh
            // result is applied later on main, followed by the "server_config_change" broadcast.
            ConfigResultHolder.prepare(ConfigResultHolder.loadSaved())
            val configResult = repo.getConfig()
            ShortDramaLogger.logInfoMsg(TAG, "response = $configResult")
            CoroutineHelper.withContext(AppDispatchers.main()){
                ConfigResultHolder.applyConfig(configResult)
                LiveDataBus.get().with("server_config_change").postValue(true)
            }
        }

        // Splash data is fetched in a separate coroutine, so it neither waits for nor depends on
        // the config result.
        CoroutineHelper.launch(viewModelScope, AppDispatchers.background()) {
            val list = repo.getSplashDataList()
            ADConfigManager.setSplashDataList(list)
        }
    }

    fun loadTabWithDB() {
        val preloadData = PreloadManager.getPreloadTabInfo()
        if (preloadData != null) {
            tabLiveData.value = preloadData
            tabLoaded = true
            return
        }
        CoroutineHelper.launch(viewModelScope, AppDispatchers.background()) {
            val tabs = repo.getCachedTabList()
            ShortDramaLogger.logDebug(TAG){
                "loadTabWithDB:" + tabs?.tabList
            }
            // A missing or empty cache leaves tabLiveData untouched. postValue is used because
            // this runs on the background dispatcher.
            if (!tabs?.tabList.isNullOrEmpty()) {
                tabLiveData.postValue(tabs)
            }
        }
    }

    fun loadTab() {
        CoroutineHelper.launch(viewModelScope, AppDispatchers.main()) {
            var job: Job? = null
            if (!tabLoaded) {
                // This timeout is a child of the enclosing coroutine. If the network answers after
                // 5 s, observers see null at 3 s and then the real tabs at 5 s. If it answers
                // after 1 s, the job is cancelled before the delay ends.
                job = CoroutineHelper.launch(this, AppDispatchers.background()) {
                    delay(3000)
                    if (tabLiveData.value?.tabList == null) {
                        CoroutineHelper.withContext(AppDispatchers.main()){
                            tabListEmpty = true
                            tabLiveData.value = null
                        }
                    }
                }
            }
            val tabs = repo.getTabList()
            ShortDramaLogger.logInfoMsg(TAG, "response = $tabs")
            // tabLoaded is checked again after the fetch, so preloaded tabs delivered in the
            // meantime are not overwritten.
            if (!tabLoaded) {
                tabLiveData.value = tabs
                tabListEmpty = tabs?.tabList.isNullOrEmpty()
            }
            // The upgrade check runs with isFromMine false after every tab fetch, whatever the
            // fetch returned.
            loadUpgradeInfo(false)
            // Cancelling after publishing keeps a late timeout from replacing the result with
            // null.
            job?.cancel()
        }
    }

    /**
     * A forced update always yields true. A call from the mine page yields true. Otherwise the
     * value mirrors whether startup is done. A null result yields false.
     */
    fun loadUpgradeInfo(isFromMine: Boolean){
        CoroutineHelper.launch(viewModelScope) {
            val upgradeInfo = repo.getUpgradeInfo()
            if (upgradeInfo != null) {
                versionInfo = upgradeInfo
                if (versionInfo?.forceUpdate == true) {
                    upgradeLiveData.value = true
                } else if (isFromMine) {
                    upgradeLiveData.value = true
                } else {
                    val isStartUpDone =
                        ProviderRegistry.getProvider(IStartUpProvider::class.java).isStartUpDone()
                    upgradeLiveData.value = isStartUpDone
                }
            } else {
                upgradeLiveData.value = false
            }
        }
    }


    companion object {
        private const val TAG = "PlatformViewModel"
    }
}
