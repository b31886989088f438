/*
 * Keeps a pool of reusable surface Views in a lazily created SparseArray of lists keyed by surface
 * type. cacheSurface appends a view to the list for its type, and acquireSurface removes the first
 * entry, so views come back oldest first. Type 0 and views whose context is an Activity are
 * refused.
 */
package com.heytap.browser.player.ui.feature.surface

import android.app.Activity
import android.util.SparseArray
import android.view.TextureView
import android.view.View
import com.heytap.browser.player.kit.constants.PlayerConst
import com.dalreren.perftest.AppLogger
import com.dalreren.perftest.DebugFormat

/*
 * Surface的缓存池。
 * 使用时从该缓存池中获取到指定类型的Surface。
 */
object SurfaceCache {
    private const val TAG = "SurfaceCache"

    private val surfaceCache by lazy { SparseArray<ArrayList<SurfaceHolder>>() }

    fun cacheSurface(@PlayerConst.SurfaceType key: Int, surface: View) {
        if (key == 0) {
            AppLogger.i("PlayerUI", TAG, "bad surface type, cache ignore. surfaceType: %d", key)
            return
        }
        // Only views created with a non-Activity context are pooled.
        if (surface.context is Activity) {
            AppLogger.i("PlayerUI", TAG,
                "can't cache a surface which related to an activity, surface: %s, activity: %s",
                DebugFormat.describe(surface),
                surface.context.javaClass.name
            )
            return
        }
        val caches = surfaceCache
        val cacheList = caches.get(key)
        var attachList = cacheList
        if (attachList == null) {
            attachList = ArrayList()
            caches.append(key, attachList)

            val listNonNull = attachList
            // 首次为TextureView类型建立列表时，预先放入一个新建的TextureView
            if (key == 2) {
                // The extra view is built on the application context, so it also meets the
                // non-Activity rule. For example, the first type-2 call leaves two entries: this
                // TextureView, then the given view.
                val textureView = TextureView(surface.context.applicationContext)
                listNonNull.add(SurfaceHolder(key, textureView))
                AppLogger.e("PlayerUI", TAG,
                    "list first create cache surface: %s",
                    DebugFormat.describe(textureView)
                )
            }
        }

        val listNonNull = attachList
        AppLogger.e("PlayerUI", TAG,"cache surface: %s", DebugFormat.describe(surface))
        listNonNull.add(SurfaceHolder(key, surface))
    }

    fun acquireSurface(key: Int): SurfaceHolder? {
        // Returns null when the type was never cached or its list has been drained.
        val list = surfaceCache.get(key) ?: return null
        if (list.isEmpty()) {
            return null
        }
        // Removing index 0 returns the earliest entry, which for type 2 is the pre-made
        // TextureView.
        val surface = list.removeAt(0)
        AppLogger.e("PlayerUI", TAG,
            "get cached surface: %s, cache list size: %d",
            DebugFormat.describe(surface.surface),
            list.size
        )
        return surface
    }
}
