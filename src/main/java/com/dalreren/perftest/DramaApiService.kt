/*
 * Retrofit service whose suspend methods each return a ResultData around a typed payload; Retrofit
 * builds the implementation and resolves each path against the configured base URL. Paths without
 * a leading slash are appended to the base URL's path, while the splash and desk-card paths start
 * with a slash and resolve from the host root instead. Query parameters are URL-encoded and added
 * in declaration order, and the delete call sends its RequestBody as given.
 */
package com.dalreren.perftest

import com.heytap.melvalor.response.bingeWatch.DeskCardVo
import com.heytap.yoli.commoninterface.data.channel.ChannelInfoResult
import com.heytap.yoli.commoninterface.data.follow.FollowDramaInfo
import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.commoninterface.data.mine.VersionInfo
import com.heytap.yoli.commoninterface.data.splash.SplashDataList
import com.heytap.yoli.commoninterface.data.tab.TabInfoResult
import com.heytap.yoli.commoninterface.maintab.viewmodel.bean.ConfigResult
import com.heytap.yoli.component.network.entity.ResultData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Melvalor 核心 API 服务
 */
interface DramaApiService {

    /**
     * The Content-Type header is sent even though this GET carries no body.
     */
    @GET("melvalor/common/appUpdateConfig")
    @Headers("Content-Type:application/json")
    suspend fun getAppUpdateConfig():  ResultData<VersionInfo>


    /**
     * The leading slash drops any path segment of the base URL: with a base path of /api/, this
     * still resolves to /melvalor/splashscreen/list on the same host.
     */
    @GET("/melvalor/splashscreen/list")
    suspend fun getSplashList(): ResultData<SplashDataList>

    /**
     * 底部 TAB
     */
    @GET("melvalor/navigate/getTabList")
    suspend fun getTabList(): ResultData<TabInfoResult>


    /**
     * Example: ("a", "0", 20, "b") requests
     * melvalor/drama/portalPage?reqType=a&offset=0&limit=20&historyType=b; offset travels as a
     * String while limit is an Int.
     */
    @GET("melvalor/drama/portalPage")
    suspend fun getPortalPage(
        @Query("reqType") reqType: String,
        @Query("offset") offset: String,
        @Query("limit") limit: Int,
        @Query("historyType") historyType: String,
    ): ResultData<PageListInfo>

    /**
     *  删除追剧列表
     */
    @Headers("Content-Type:application/json")
    @POST("melvalor/bingeWatch/del")
    suspend fun deleteBingeWatch(@Body body: RequestBody): ResultData<Boolean>

    /**
     * 添加追剧
     */
    @POST("melvalor/bingeWatch/add")
    suspend fun addFollow(
        @Query("duanjuId") dramaUuid: String,
        @Query("source") source: String,
        @Query("rewardType") rewardType: String,
        @Query("rewardNum") rewardNum: String,
        @Query("nonce") nonce: String,
        @Query("sign") sign: String,
        @Query("openFrom") openFrom: String,
        @Query("appKey") appKey: String = "client"
    ): ResultData<FollowDramaInfo>

    /**
     * 公共配置
     */
    @GET("melvalor/common/getConfig")
    @Headers("Content-Type:application/json")
    suspend fun getConfig(@Query("openFrom") openFrom: String): ResultData<ConfigResult>

    /**
     * 频道分类
     */
    @GET("melvalor/navigate/getChannelList")
    suspend fun getChannelList(@QueryMap groupMap: Map<String, String>): ResultData<ChannelInfoResult>

    /**
     * 查询桌卡信息
     * @param basicFunctionMode 功能模式
     */
    @POST("/melvalor/bingeWatch/deskCard")
    suspend fun getDeskCard(
        @Query("basicFunctionMode") basicFunctionMode: Int
    ): ResultData<DeskCardVo>
}
