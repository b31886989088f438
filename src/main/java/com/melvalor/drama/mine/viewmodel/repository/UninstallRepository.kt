package com.melvalor.drama.mine.viewmodel.repository

import com.heytap.config.utils.ShortDramaLogger
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.UninstallListApi
import com.melvalor.drama.mine.bean.UninstallPageBean

/**
 * The uninstall page's content from the server: the dramas it recommends, the new-user reward text
 * and the cover of the "more" entry.
 */
class UninstallRepository {
    companion object {
        private const val TAG = "UninstallRepository"
    }

    private val api: UninstallListApi by lazy { EnvironmentConfig.getInstance().create(UninstallListApi::class.java) }

    /**
     * Whether the request succeeded, and the page it brought; on a failure (or no network) an empty
     * page, which the screen replaces with its defaults.
     */
    suspend fun getUninstallInfo(): Pair<Boolean, UninstallPageBean> {
        return try {
            val response = api.fetchUninstallList()
            val page = response?.result
            if (response != null && response.isSuccess && page != null) {
                Pair(true, page)
            } else {
                ShortDramaLogger.logErrorMsg(TAG, "getUninstallInfo fail:${response?.errMsg}")
                Pair(false, UninstallPageBean(dataList = null))
            }
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "getUninstallInfo error:${e.message}")
            Pair(false, UninstallPageBean(dataList = null))
        }
    }
}
