/*
 * Feeds the "mine" screen with watch history, user assets, banners and a latest-liked name,
 * exposing each through MutableLiveData that coroutines fill with postValue. Every load runs in
 * viewModelScope and goes through MineRepository. History and banner loads first check
 * NetworkUtils, and when offline the banner path falls back to JSON kept in AppSpStore. The
 * assetsLoading flag and assetsJob are shared by loadUserAssets and refreshOnSessionChanged, which
 * cancels a running assets load before starting new ones.
 */
package com.melvalor.drama.mine.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaHistoryDrawerEntity
import com.heytap.video.unified.biz.entity.UnifiedTitleEntity
import com.heytap.yoli.commoninterface.longvideo.bean.PageElementEntity
import com.heytap.yoli.commoninterface.longvideo.bean.UnifiedExtendBean
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.unified.network.repo.QueryParam
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.Logger3
import com.melvalor.drama.mine.bean.BannerBean
import com.melvalor.drama.mine.bean.BannerWrap
import com.melvalor.drama.mine.bean.UserAssetsEntity
import com.melvalor.drama.mine.viewmodel.repository.MineRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class MineViewModel(private val repository: MineRepository) : ViewModel() {

    companion object {
        const val TAG = "MineViewModel"

        /**
         * Ignores modelClass and extras and always builds a MineViewModel over a new
         * MineRepository; the unchecked cast holds only when MineViewModel is the class requested.
         */
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return MineViewModel(MineRepository()) as T
            }
        }
    }

    var historyList = MutableLiveData<List<UnifiedFeedsContentEntity>>()
    var bannerList = MutableLiveData<List<BannerBean>>()
    var latestLikeName: MutableLiveData<String> = MutableLiveData("") //最新想看
    var userAssets = MutableLiveData<UserAssetsEntity>()

    /**
     * Blocks overlapping asset loads; it is set before launch and cleared only after the coroutine
     * posts its result.
     */
    private var assetsLoading = false
    private var assetsJob: Job? = null
    /**
     * 处理一下History数据
     */
    private fun buildHistoryDrawer(
        innerList: List<UnifiedFeedsContentEntity>,
    ): UnifiedShortDramaHistoryDrawerEntity {
        // Copies the given items into a fresh drawer entity's innerList, which loadHistory reads
        // straight back out.
        return UnifiedShortDramaHistoryDrawerEntity().apply {
            this.innerList.addAll(innerList)
        }
    }

    private fun buildTitleEntity(title: String): UnifiedTitleEntity {
        val pageElementEntity = PageElementEntity().apply {
            this.title = title
            // refreshCount is fixed at 1 on every title built here.
            extendBean = UnifiedExtendBean().apply {
                refreshCount = 1
            }
        }
        return UnifiedTitleEntity(pageElementEntity, "video", 304)
    }

    @SuppressLint("CheckResult")
    fun loadHistory() {
        if (!NetworkUtils.isNetworkAvailable()) {
            return
        }
        val queryParam = QueryParam()
        queryParam.put("reqType", "duanjuHistoryList")
        viewModelScope.launch {
            try {
                // A null response makes the !! throw, which the catch below logs, so historyList
                // keeps its previous value.
                val result = repository.getNetData(queryParam)!!
                result.result?.let { infoList ->
                    val contentList = ArrayList<UnifiedFeedsContentEntity>()
                    // Every item is cast to UnifiedFeedsContentEntity; an item of another type
                    // throws ClassCastException and is logged the same way.
                    contentList.addAll(buildHistoryDrawer(infoList.map { it as UnifiedFeedsContentEntity }).innerList)
                    historyList.postValue(contentList)
                }
            } catch (e: Exception) {
                Logger3.e(TAG, e.message?:"Load history error")
            }
        }
    }

    fun loadUserAssets() {
        if (assetsLoading) return
        assetsLoading = true
        assetsJob = viewModelScope.launch {
            val entity = repository.loadUserAssets()
            // If the job was cancelled during the repository call, this throws
            // CancellationException, so assets from a previous account are never posted.
            ensureActive()
            userAssets.postValue(entity ?: UserAssetsEntity())
            assetsLoading = false
        }
    }

    /**
     * The signed-in account changed: the assets and watch history of the new account are loaded.
     */
    fun refreshOnSessionChanged() {
        // The cancelled job stops at ensureActive and never reaches the reset of assetsLoading, so
        // the flag is cleared here; without this, the guard in loadUserAssets would skip the new
        // load.
        assetsJob?.cancel()
        assetsLoading = false
        loadUserAssets()
        loadHistory()
    }

    fun loadBannerAndDrama() {
        viewModelScope.launch {
            if (NetworkUtils.isNetworkAvailable()) {
                val bannerWithDramaResponse = repository.loadBannerAndText()
                if (bannerWithDramaResponse != null) {
                    var list: MutableList<BannerBean> = ArrayList()
                    if (bannerWithDramaResponse.scrollBanner?.dataList != null) {
                        list = (bannerWithDramaResponse.scrollBanner?.dataList ?: ArrayList()).toMutableList()
                        for (bean in list) {
                            // Each banner takes the strategyId of its scrollBanner, or "" when
                            // that id is null.
                            bean.strategyId = bannerWithDramaResponse.scrollBanner?.strategyId ?: ""
                        }
                    }
                    if (list.isNotEmpty()) {
                        bannerList.postValue(list)
                        // Only a non-empty banner list is cached, so the offline branch keeps
                        // showing the last banners that had content.
                        val bannerStr = GsonUtil.toJson(bannerWithDramaResponse.scrollBanner)
                        AppSpStore.setMineBannerListData(bannerStr)
                    } else {
                        bannerList.postValue(ArrayList())
                        latestLikeName.postValue("")
                    }
                    val lastLike = bannerWithDramaResponse.myLike
                    // Runs after both branches above, so when the banner list is empty the ""
                    // posted there is overwritten; for example, empty banners with
                    // myLike.latestLikeName "A" end with latestLikeName "A".
                    latestLikeName.postValue(lastLike?.latestLikeName ?: "")
                } else {
                    bannerList.postValue(ArrayList())
                    latestLikeName.postValue("")
                }
            } else {
                // Offline, banners come from the cached JSON parsed as BannerWrap, and
                // latestLikeName is always cleared because no like data is cached.
                val bannerStr = AppSpStore.getMineBannerListData()
                if (bannerStr.isEmpty()) {
                    bannerList.postValue(arrayListOf())
                    latestLikeName.postValue("")
                } else {
                    val bannerWrap = GsonUtil.fromJson(bannerStr, BannerWrap::class.java)
                    bannerList.postValue((bannerWrap?.dataList ?: ArrayList()).toMutableList())
                    latestLikeName.postValue("")
                }
            }
        }
    }
}
