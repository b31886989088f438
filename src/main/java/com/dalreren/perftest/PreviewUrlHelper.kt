package com.dalreren.perftest

import android.net.Uri

/**
 * 工具类，用于处理与预览URL相关的操作。
 * 主要功能是在特定条件下为URL自动添加预览参数。
 */
object PreviewUrlHelper {
    // 预览参数的键名，使用常量以保持代码的一致性
    private const val PARAM_FORCE_PREVIEW = "forcePreview"
    // 预览参数值真的常量，以保持代码的一致性
    private const val VALUE_TRUE = "true"

    /**
     * [appendForcePreview] 用于在特定条件下为URL添加 "forcePreview=true" 参数。
     * <p>
     * 当满足以下所有条件时，会添加参数：
     * 1. 当前环境是调试模式 (DebugConfig.DEBUG is true)。
     * 2. URL 以 "http" 开头（不区分大小写）。
     * 3. URL 尚未包含 "forcePreview" 参数。
     *
     * @param rawUrl 原始的URL字符串。
     * @return 处理后的URL字符串。如果不满足条件或处理失败，则返回原始URL。
     */
    fun appendForcePreview(rawUrl: String): String = runCatching {
        // 仅在调试模式下执行操作
        if (!DebugConfig.DEBUG) return rawUrl
        // 只处理以 http 开头的 URL
        if (!rawUrl.startsWith("http", ignoreCase = true)) return rawUrl

        // Parsing happens only after the debug and scheme checks, so release builds and non-http
        // strings return untouched without building a Uri; any exception thrown here falls through
        // to getOrElse and yields rawUrl.
        val uri = Uri.parse(rawUrl)
        // 检查URL是否是层级结构，如果不是，例如mailto:，则不处理
        if (!uri.isHierarchical) return rawUrl
        // 如果URL中已经存在 "forcePreview" 参数，则直接返回，避免重复添加
        if (uri.queryParameterNames.contains(PARAM_FORCE_PREVIEW)) return rawUrl

        // 构建新的URI，并添加 "forcePreview=true" 参数
        uri.buildUpon()
            .appendQueryParameter(PARAM_FORCE_PREVIEW, VALUE_TRUE)
            .build()
            .toString()
    }.getOrElse {
        // 如果在上述过程中发生任何异常，返回原始URL
        rawUrl
    }
}
