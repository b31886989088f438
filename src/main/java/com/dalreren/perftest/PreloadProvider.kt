package com.dalreren.perftest

/**
 * Preload provider
 * @param T Data model type
 * @param preloadAnchor 获取预加载锚点
 */
abstract class PreloadProvider<T : PreloadInfo>(
    val preloadAnchor: () -> T?
) {
    /**
     * 选择预加载项目
     * @param items All current data items
     * @param preloadSize Number of items to preload
     * @return List of items to preload
     */
    abstract fun selectPreloadItems(
        items: List<T>,
        preloadSize: Int
    ): List<T>?

}
