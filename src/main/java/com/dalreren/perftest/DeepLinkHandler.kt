/*
 * Turns an incoming quick-link URI into a navigation. isQuickLink checks whether the URI text
 * contains a fixed prefix. handleQuickLink then reads the quickUrl query parameter and picks a
 * path from jumpType: it either opens the decoded URL through navigate with the context from
 * ConfigProvider, or routes to the H5 detail page through ARouter. reportParams is called before
 * each navigation with a code per branch. The handler keeps no state between calls.
 */
package com.dalreren.perftest

import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.config.utils.ShortDramaLogger
import java.net.URLDecoder

/**
 * 短剧Deeplink处理器
 *
 * 解析跳转内部提供的URL进行跳转，支持H5短剧跳转和QAPP跳转两种方式
 */
class DeepLinkHandler {

    companion object {
        private const val TAG = "ShortDramaDeepLink"

        // 轻快链路URL前缀
        private const val QUICK_URL_PREFIX = "melvalor://melvalor.com.light/shortDrama/quick"

        // 轻快链路参数
        private const val PARAM_QUICK_URL = "quickUrl"
        private const val PARAM_JUMP_TYPE = "jumpType"
        private const val PARAM_DRAMA_ID = "dramaId"
        private const val PARAM_SOURCE = "source"

        // jumpType 值
        private const val JUMP_QAPP = "qapp"
        private const val JUMP_H5 = "h5"
    }

    /**
     * 打开URL
     * @param url 要打开的URL
     */
    private fun openUrl(url: String) {
        // getQueryParameter has already decoded one level, and this call decodes a second, so a
        // value sent as %253F ends up as "?"; URLDecoder also turns "+" into a space.
        val decodedUrl = URLDecoder.decode(url)
        ShortDramaLogger.i(TAG, "$url==>$decodedUrl")
        navigate(decodedUrl, ConfigProvider.getInstance().getContext())
    }

    /**
     * 打开H5短剧详情页
     * @param jumpUrl H5跳转URL
     * @param dramaType 短剧类型
     * @param uri 原始URI，用于获取dramaId和source参数
     */
    private fun openDramaDetail(jumpUrl: String, dramaType: Int, uri: Uri) {
        // 获取短剧ID
        val dramaId = uri.getQueryParameter(PARAM_DRAMA_ID)
        // 获取来源
        val source = uri.getQueryParameter(PARAM_SOURCE)

        // 使用ARouter跳转到H5短剧详情页
        ARouter.getInstance()
            .build("/shortDrama/detail_web")
            .withString("dramaJumpUrl", jumpUrl)
            .withString("dramaId", dramaId)
            .withInt("dramaType", dramaType)
            .withString("source", source)
            .navigation()
    }

    /**
     * 处理轻快链路跳转
     * @param uri 原始URI
     * @return 是否处理成功
     */
    fun handleQuickLink(uri: Uri?): Boolean {
        if (uri == null) {
            ShortDramaLogger.logError(TAG, "uri is null")
            return false
        }
        // 获取quickUrl参数
        val quickUrl = uri.getQueryParameter(PARAM_QUICK_URL)
        // A missing or empty quickUrl returns false before any report or navigation.
        if (quickUrl.isNullOrEmpty()) {
            ShortDramaLogger.logError(TAG, "quickUrl is invalid $quickUrl")
            return false
        }
        // 获取jumpType参数
        val jumpType = uri.getQueryParameter(PARAM_JUMP_TYPE)?.lowercase()

        // jumpType is lowercased first, so "H5" or "QAPP" also match; a missing or empty value
        // takes the same path as qapp, with code 1.
        if (jumpType.isNullOrEmpty()) {
            // 默认qapp
            reportParams(uri.toString(), 1)
            openUrl(quickUrl)
        } else {
            // Unknown jumpType values still open quickUrl, but report a null code instead of 1 or
            // 2.
            when (jumpType) {
                JUMP_H5 -> {
                    // 跳转短剧H5
                    reportParams(uri.toString(), 2)
                    // The H5 page receives quickUrl without the extra decoding that openUrl
                    // applies; dramaId and source come from the outer URI and may be null.
                    openDramaDetail(quickUrl, 3, uri)
                }

                JUMP_QAPP -> {
                    // qapp直接跳转该URL
                    reportParams(uri.toString(), 1)
                    openUrl(quickUrl)
                }

                else -> {
                    // jumpType不在列表中，直接跳转quickUrl
                    reportParams(uri.toString(), null)
                    openUrl(quickUrl)
                }
            }
        }

        // True is returned once any branch has run; the navigation result is not checked.
        return true
    }

    /**
     * 判断是否为轻快链路URL
     * @param uri URI
     * @return 是否为轻快链路
     */
    fun isQuickLink(uri: Uri?): Boolean {
        if (uri == null) {
            ShortDramaLogger.logError(TAG, "uri is null")
            return false
        }
        val uriString = uri.toString()
        // This is a substring test, so the prefix may appear anywhere in the URI text, including
        // inside a query value.
        return uriString.contains(QUICK_URL_PREFIX)
    }

    private fun reportParams(
        uri: String,
        jumpType: Int?,
        errorMessage: String? = null,
        dramaId: String? = null,
        status: String? = null,
        videoForm: String? = null,
        triggerEntry: String? = null
    ) {
    }
}
