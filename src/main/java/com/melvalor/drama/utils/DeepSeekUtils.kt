/*
 * Opens an H5 page and reports events for its button. jumpToDeepSeek requires an Activity and
 * privacy consent before it builds the URL. The host depends on the production flag, and fixed
 * display parameters come from the path. Tracking keys are then appended, plus each scene, drama,
 * episode and open-from value that hasText accepts. The two report methods send the same function
 * map through the home module provider.
 */
package com.melvalor.drama.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.stat.bean.PageParams
import com.dalreren.perftest.AppSession
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.openH5Detail
import com.dalreren.perftest.hasText
import com.melvalor.drama.provider.IHomeModuleProvider

/**
 * DeepSeek 工具类
 * 用于处理 DeepSeek h5 跳转及埋点
 */
object DeepSeekUtils {

    /**
     * Already holds the '?', so buildDeepSeekUrl appends every further parameter after these fixed
     * ones.
     */
    private const val deepSeekPath = "/userfiles/cms/deepseek/index.html?backResponse=1&hideCloseBtn=1&hideTopbar=1&immersive=1"
    
    // 场景：剧场、搜索、剧内流
    const val sceneTheater = "theater"
    const val sceneSearch = "search"
    const val sceneInnerflow = "innerflow"

    private const val paramScene = "scene"
    private const val paramSceneValue = "sceneValue"
    
    private const val paramCid = "cid"
    private const val paramEpUuid = "epUUID"

    private fun buildDeepSeekUrl(
        scene: String?,
        sceneValue: String?,
        dramaUuid: String? = null,
        episodeId: String? = null
    ): String {
        val finalUrl = if (EnvironmentConfig.isProduction()) {
            "https://video.media-host.example$deepSeekPath"
        } else {
            "https://test-cpc.media-host.example$deepSeekPath"
        }

        // If building the URI throws, the bare base URL is returned, so the page still opens
        // without tracking or scene parameters.
        return runCatching {
            val uri = Uri.parse(finalUrl)
            val builder = uri.buildUpon()

            //增加埋点所需的参数。
            builder.appendQueryParameter("pageName", "deepseek页")
            builder.appendQueryParameter("pageID", "page_deepseek")

            // For example, scene "search" with every other argument null appends only scene=search
            // after the page keys, plus openFrom if the session has one.
            if (scene.hasText()) {
                builder.appendQueryParameter(paramScene, scene!!)
            }
            if (sceneValue.hasText()) {
                builder.appendQueryParameter(paramSceneValue, sceneValue!!)
            }
            if (dramaUuid.hasText()) {
                builder.appendQueryParameter(paramCid, dramaUuid!!)
            }
            if (episodeId.hasText()) {
                builder.appendQueryParameter(paramEpUuid, episodeId!!)
            }
            // Read from the app session at build time rather than passed in by callers.
            val openFrom = AppSession.instance.getOpenFrom()
            if (openFrom.hasText()) {
                builder.appendQueryParameter("openFrom", openFrom!!)
            }

            builder.toString()
        }.getOrElse {
            finalUrl
        }
    }

    @JvmStatic
    fun jumpToDeepSeek(
        context: Context?,
        scene: String?,
        sceneValue: String? = null,
        dramaUuid: String? = null,
        episodeId: String? = null
    ) {

        // A null or non-Activity context returns silently, because the consent request needs an
        // Activity.
        val act = context as? Activity ?: return

        // The URL is built only inside the callback, so a refused consent opens nothing.
        ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
            .requestPrivacyConsent(act) { result ->
                // 未同意隐私协议时不跳转
                if (result) {
                    val url = buildDeepSeekUrl(scene, sceneValue, dramaUuid, episodeId)
                    openH5Detail(url, act)
                }
            }

    }
    
    @JvmStatic
    fun reportDeepSeekClick(
        params: PageParams?,
        functionName: String
    ) {
        val pathMap: MutableMap<String, String> = HashMap()
        pathMap["functionName"] = functionName
        pathMap["functionType"] = "deepseek_button"
        ProviderRegistry
            .getProvider(IHomeModuleProvider::class.java)
            .reportModuleExpose(pathMap, params, "click")
    }
    
    @JvmStatic
    fun reportDeepSeekExposure(
        params: PageParams?,
        functionName: String
    ) {
        // The map matches reportDeepSeekClick; only the provider call differs, a page stat here
        // versus a click expose.
        val pathMap: MutableMap<String, String> = HashMap()
        pathMap["functionName"] = functionName
        pathMap["functionType"] = "deepseek_button"
        ProviderRegistry
            .getProvider(IHomeModuleProvider::class.java)
            .reportPageStat(pathMap, params)
    }
}
