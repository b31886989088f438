/*
 * Hosts the drama collection detail screen. It reads the scene type and collection id from the
 * launching intent and places a `DramaCollectionDetailFragment` built from them into the
 * container. It also sets an immersive status bar in the main color and turns off swipe-back.
 */
package com.heytap.yoli.collection.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.mid_kit.common.base.BaseActivity
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.SystemBarUtils
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.ActivityDramaCollectionDetailBinding

@Route(path = "/shortDrama/collection_detail")
class DramaCollectionDetailActivity : BaseActivity() {

    companion object {
        private const val TAG = "DramaCollectionDetailActivity"
        private const val FRAGMENT_TAG = "drama_collection_detail_fragment"
    }

    /**
     * The binding is inflated on first access, which is the `setContentView` call in `onCreate`.
     */
    private val binding by lazy {
        ActivityDramaCollectionDetailBinding.inflate(layoutInflater)
    }

    override fun adjustImmersiveStyle() {
        super.adjustImmersiveStyle()
        // The base immersive styling runs first, and this call then overrides the bar color with
        // the main color resource.
        SystemBarUtils.setBarColor(window, ResourceHelper.getColor(R.color.main_color))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSwipeBackEnable(false)

        try {
            val sceneType = intent.getStringExtra("scene_type")
            // A missing extra becomes 0L, but a non-numeric string makes `toLong` throw. That
            // leaves the container empty.
            val collectionId = intent.getStringExtra("collection_id")?.toLong() ?: 0L
            val fragment = DramaCollectionDetailFragment.newInstance(
                sceneType,
                collectionId
            )
            // `replace` with a fixed tag keeps at most one detail fragment in the container.
            // `commitAllowingStateLoss` avoids the exception thrown when committing after state is
            // saved.
            supportFragmentManager.beginTransaction()
                .replace(R.id.dramaCollectionContainer, fragment, FRAGMENT_TAG)
                .commitAllowingStateLoss()
        } catch (e: Throwable) {
            // Errors such as a non-numeric collection id are swallowed
        }
    }

    /**
     * Returning true opts this screen out of the base class's statistics handling.
     */
    override fun skipStat(): Boolean = true

    override fun enableImmersiveMode(): Boolean = true
}
