/*
 * Builds one uninstall page state from two results that arrive separately: page info from the
 * repository and a new-user welfare check. Each result is cached in a field as it arrives, and
 * both loadData and checkWelfare pass the other's cached value into updateState. Whichever path
 * finishes second therefore posts the combined UninstallStateBean, so the two calls may be made in
 * either order.
 */
package com.melvalor.drama.mine.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.lifecycle.SingleLiveData
import com.heytap.yoli.shortDrama.utils.NewUserWelfareHelper
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager
import com.dalreren.perftest.ProviderRegistry
import com.melvalor.drama.mine.bean.UninstallPageBean
import com.melvalor.drama.mine.bean.UninstallStateBean
import com.melvalor.drama.mine.viewmodel.repository.UninstallRepository
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class UninstallViewModel : ViewModel() {
     /**
      * Only updateState writes this, and it does so through postValue.
      */
     val stateLiveData = SingleLiveData<UninstallStateBean>()

    private val repository by lazy {
        UninstallRepository()
    }
    /**
     * The callback is created on first use and then reused by every checkWelfare call; its weak
     * reference means holding the callback does not keep this view model reachable.
     */
    private val welfareCallback by lazy { CheckNewUserWelfareCallback(WeakReference<UninstallViewModel>(this)) }
    private var needCheckWelfare = true

    /**
     * These are the cached parts of the state, and null means that result has not arrived yet.
     */
    private var welfareResult: Boolean? = null
    private var pageInfo: Pair<Boolean, UninstallPageBean>? = null

    // Caches the given values; the state is only posted when both arguments are present
    private fun updateState(welfare: Boolean?, info: Pair<Boolean, UninstallPageBean>? = null) {
        if (welfare != null) {
            welfareResult = welfare
        }
        if (info != null) {
            pageInfo = info
        }
        if (welfare != null && info != null) {
            // A null data list becomes an empty list and a null cover URL becomes an empty string,
            // while the reward text stays nullable; the pair's first value becomes the state flag.
            val dataList = info.second?.dataList ?: emptyList()
            val actionText = info.second?.rewardUninstallText
            val moreCollectCoverImageUrl = info.second?.moreCollectCoverImageUrl ?: ""
            val hasNet = info.first
            val newState = UninstallStateBean(
                dataList = dataList,
                rewardUninstallText = actionText,
                moreCollectCoverImageUrl = moreCollectCoverImageUrl,
                state = hasNet,
                welfareResult = welfare
            )
            stateLiveData.postValue(newState)
        }
    }

    fun loadData() {
        viewModelScope.launch {
            val uninstallInfo = repository.getUninstallInfo()
            ShortDramaLogger.logDebug("UninstallViewModel") { "loadData needCheckWelfare:${needCheckWelfare}  ${uninstallInfo.first}" }
            // This passes the cached welfare result, so it posts only if checkWelfare has already
            // answered; otherwise the page info waits in pageInfo.
            updateState(welfareResult, uninstallInfo)
        }
    }

    class CheckNewUserWelfareCallback(private val activityWeakReference: WeakReference<UninstallViewModel>) :
        NewUserWelfareHelper.Callback2 {
        override fun onResult(alreadyInit: Boolean) {
            activityWeakReference.get()?.let { host ->
                ShortDramaLogger.logDebug(TAG) { "handWelfareResult welfareChecked" }
                // If page info has not loaded yet, pageInfo is null, so this call only caches the
                // welfare result.
                host.updateState(alreadyInit, host.pageInfo)
            }
        }
    }

    fun checkWelfare() {
        viewModelScope.launch {
            // The welfare check runs only when privacy is agreed, a reward tab exists and no
            // consent is still needed; otherwise the result is taken as false at once.
            needCheckWelfare = ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).isPrivacyAgreed() && ShortDramaWelfareManager.getInstance().hasRewardTab() && !ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).needsPrivacyConsent()
            // 是否需要走一次welfareChecked
            if(needCheckWelfare) {
                ShortDramaLogger.logDebug(TAG) { "handWelfareResult welfareChecking" }
                NewUserWelfareHelper.getInstance().checkNewUserWelfare(callback = welfareCallback, showDialogDirectly = false)
            }else{
                updateState(false, pageInfo)
            }

        }
    }

    companion object {
        private const val TAG = "UninstallViewModel"
        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return UninstallViewModel() as T
            }
        }
    }
}
