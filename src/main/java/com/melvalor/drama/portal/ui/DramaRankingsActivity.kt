/*
 * Shows the ranking list as its own full-screen page: onCreate sets the inflated layout as
 * content, turns off swipe-back, asks the theater module provider for its "rank" tab fragment and
 * places it in the layout's container.
 */
package com.melvalor.drama.portal.ui

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.mid_kit.common.base.BaseActivity
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.WindowStyleHelper
import com.melvalor.drama.provider.ITheaterModuleProvider
import com.melvalor.drama.theater.R
import com.melvalor.drama.theater.databinding.ActivityDramaRankingsBinding

/**
 * 热播榜独立页面
 */
@Route(path = "/theater/porpularDramaRankings")
class DramaRankingsActivity : BaseActivity() {

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy {
        ActivityDramaRankingsBinding.inflate(layoutInflater)
    }

    override fun adjustImmersiveStyle() {
        super.adjustImmersiveStyle()
        // Runs after the base immersive setup so this window background color is the one that
        // stays.
        WindowStyleHelper.setWindowBackground(window, ResourceResolver.getColor(R.color.background_co_ui_app_default))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSwipeBackEnable(false)

        // The fragment comes from the provider, so this page only hosts whatever the theater
        // module returns for the "rank" key.
        val fragment = ProviderRegistry.getProvider(ITheaterModuleProvider::class.java).getTabFragment("rank")
        // replace swaps out any fragment already in flContainer, such as one the fragment manager
        // restored after recreation; commitAllowingStateLoss commits without throwing even if the
        // state was already saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContainer, fragment, FRAGMENT_TAG)
            .commitAllowingStateLoss()
    }

    override fun enableImmersiveMode() = true

    override fun skipStat() = true

    companion object {
        private const val TAG = "DramaRankingsActivity"
        private const val FRAGMENT_TAG = "drama_ranking_fragment"
        const val TARGET_TAB_TYPE_KEY = "target_tab_type"
    }
}
