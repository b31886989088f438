/*
 * Keeps one pre-inflated layout View ready for later use. preloadLayoutAsync inflates a layout
 * through AsyncLayoutInflater and stores the result via setPreloadedView. preLoadFeedFragmentView
 * then hands that View out once and clears the slot. getInstance returns one shared instance, so
 * every caller uses the same slot.
 */
package com.melvalor.drama.preload

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import com.heytap.config.utils.ShortDramaLogger

/**
 * View 预加载管理器
 */
class ViewPreLoadManager {

    private var preloadedView: View? = null

    /**
     * 获取预加载的 View，若 View 不存在，返回空
     */
    fun preLoadFeedFragmentView(): View? {
        val resultTemp = preloadedView
        ShortDramaLogger.e(TAG) {
            if (resultTemp != null) "preloadFeedView is valid" else "preloadFeedView is not valid"
        }
        // Cleared before returning, so the same View is handed out only once; a second call gets
        // null until another inflation completes.
        preloadedView = null
        return resultTemp
    }

    /**
     * 预加载指定布局的 View
     * @param context 上下文环境
     * @param layoutId 布局文件ID
     */
    fun preloadLayoutAsync(context: Context, @LayoutRes layoutId: Int) {
        try {
            val asyncLayoutInflater = AsyncLayoutInflater(context)
            // The parent is null, so the View is inflated without a parent. The callback replaces
            // any View still held, even one not yet taken.
            asyncLayoutInflater.inflate(layoutId, null) { view, _, _ ->
                setPreloadedView(view)
            }
        } catch (e: Exception) {
            ShortDramaLogger.logError(TAG, e.message.toString())
        }
    }

    /**
     * 设置缓存的预加载 View 对象
     * @param view 预加载并完成实例化的 View 对象
     */
    fun setPreloadedView(view: View?) {
        preloadedView = view
    }

    companion object {
        private val TAG = ViewPreLoadManager::class.java.simpleName

        fun getInstance(): ViewPreLoadManager {
            return SingletonHolder.manager
        }

        object SingletonHolder {
            /**
             * Created when SingletonHolder is first accessed, which happens on the first
             * getInstance call.
             */
            val manager = ViewPreLoadManager()
        }
    }

}
