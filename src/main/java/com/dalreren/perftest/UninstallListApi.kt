/*
 * Retrofit suspend endpoint that GETs the uninstall-list page data, where both the ResultData
 * wrapper and its bean may be null.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.network.entity.ResultData
import com.melvalor.drama.mine.bean.UninstallPageBean
import retrofit2.http.GET

interface UninstallListApi {
    /**
     * 获取保留挽留弹窗数据信息
     */
    @GET("melvalor/drama/recommend/uninstall/list")
    suspend fun fetchUninstallList(): ResultData<UninstallPageBean?>?
}
