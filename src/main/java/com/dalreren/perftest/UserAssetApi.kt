/*
 * Retrofit service declaring two suspending GET calls, one for the user's total assets and one for
 * the mine page's menu data, each returning its body wrapped in ResultData.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.network.entity.ResultData
import com.melvalor.drama.mine.bean.BannerAndDramaResponse
import com.melvalor.drama.mine.bean.UserAssetsEntity
import retrofit2.http.GET
import retrofit2.http.Query

interface UserAssetApi {
    /**
     * 获取用户总资产信息的
     */
    @GET("melvalor/reward/asset/userAssetInfo")
    suspend fun getUserAssetInfo(): ResultData<UserAssetsEntity>

    /**
     * 获取我的的页面数据
     * mode 基础功能模式参数
     */
    @GET("melvalor/mine/getMenuList")
    suspend fun getMenuList(@Query("basicFunctionMode") mode: Int): ResultData<BannerAndDramaResponse>
}
