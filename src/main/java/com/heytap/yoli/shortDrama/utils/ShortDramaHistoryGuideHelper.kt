/*
 * Keeps process-wide state for the short drama history guide. loadHistoryGuide fetches the guide
 * on an IO coroutine and posts any result into a LiveData on the main thread, while two flags
 * record whether a load is running and whether the guide was shown. Callers can observe the
 * LiveData or read its latest value directly.
 */
package com.heytap.yoli.shortDrama.utils

import androidx.lifecycle.MutableLiveData
import com.heytap.yoli.commoninterface.data.guide.HistoryGuideInfo
import com.heytap.yoli.shortDrama.repository.ShortDramaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 历史引导逻辑
 */
object ShortDramaHistoryGuideHelper {

    private const val HISTORY_GUIDE_KEY = "historyGuide"
    private var guideShown = false
    private var loadingGuide = false
    private val historyGuideLiveData = MutableLiveData<HistoryGuideInfo?>()
    private val repository = ShortDramaRepository()

    /**
     * 加载历史引导
     */
    fun loadHistoryGuide() {
        // Set before launching so isLoadingGuide reports true as soon as this call returns.
        loadingGuide = true
        GlobalScope.launch(Dispatchers.IO) {
            val historyGuideInfo = repository.getShortDramaHistoryGuide(HISTORY_GUIDE_KEY, "")
            // When the fetch returns null, loadingGuide is cleared and the LiveData keeps its last
            // value.
            if (historyGuideInfo != null) {
                // LiveData.value may only be assigned on the main thread, which is why the
                // coroutine switches back from IO.
                withContext(Dispatchers.Main) {
                    historyGuideLiveData.value = historyGuideInfo
                    loadingGuide = false
                }
            } else {
                withContext(Dispatchers.Main) {
                    loadingGuide = false
                }
            }
        }
    }

    fun isGuideShown(): Boolean {
        return guideShown
    }

    // ---------- get 方法 ----------
    fun getHistoryGuide(): HistoryGuideInfo? {
        return historyGuideLiveData.value
    }

    fun getHistoryGuideLiveData(): MutableLiveData<HistoryGuideInfo?> {
        return historyGuideLiveData
    }

    fun isLoadingGuide(): Boolean {
        return loadingGuide
    }

    /**
     * Nothing in this object sets guideShown; only callers change it.
     */
    fun setGuideShown(b: Boolean) {
        guideShown = b
    }

    fun setLoadingGuide(b: Boolean) {
        loadingGuide = b
    }

}
