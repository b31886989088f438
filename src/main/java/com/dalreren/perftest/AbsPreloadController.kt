/*
 * Base for preloading part of a list: requestPreload checks isEnabled() and a non-empty list, asks
 * the factory for an anchor built from the lambda and position, lets that anchor pick items with
 * count, and passes any non-empty pick to the subclass's onPreload.
 */
package com.dalreren.perftest

import android.content.Context

/**
 * 描述:预加载控制器
 */
abstract class AbsPreloadController<T : PreloadInfo>(
    val context: Context,
    val factory: PreloadAnchorFactory<T>,
) {

    /**
     * Because preloadAnchor has no default, Java callers get overloads (list, anchor), (list,
     * position, anchor) and the full form.
     */
    @JvmOverloads
    fun requestPreload(
        listArticles: List<T>, position: Int = 0, count: Int = -1,
        preloadAnchor: () -> T?
    ) {
        if (!isEnabled()) {
            Logger2.log(
                    TAG,
                    "Preload not enable"
            )
            return
        }
        if (listArticles.isEmpty()) {
            Logger2.log(
                    TAG,
                    "Preload list is empty"
            )
            return
        }
        val anchor = factory.createAnchor(
                preloadAnchor,
                position
        )
        val preloadInfoList = anchor.selectPreloadItems(
                listArticles,
                count
        )
        if (!preloadInfoList.isNullOrEmpty()) {
            onPreload(
                    preloadInfoList,
                    position
            )
        }
    }

    open fun onReset() {

    }

    abstract fun onPreload(
        listArticles: List<T>,
        position: Int
    )

    abstract fun isEnabled(): Boolean

    companion object {

        const val PRELOAD_FORWARD = 0

        const val PRELOAD_BACKWARD = 1

        private const val TAG = "AbsPreloadController"
    }
}
