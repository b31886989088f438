/*
 * Shows DramaIntroductionFragment in an immersive activity that is opened through its route path.
 * The GoDramaIntroductionParams extra from the launching intent is forwarded unchanged as the
 * fragment's argument, and swipe-back is turned off.
 */
package com.heytap.yoli.shortDrama.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.mid_kit.common.base.BaseActivity
import com.heytap.yoli.shortDrama.bean.GoDramaIntroductionParams
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.SystemBarUtils
import com.melvalor.drama.home.databinding.ActivityDramaIntroductionBinding

@Route(path = "/shortDrama/introduction")
class DramaIntroductionActivity : BaseActivity() {

    /**
     * Inflated lazily on its first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy {
        ActivityDramaIntroductionBinding.inflate(layoutInflater)
    }

    override fun skipStat(): Boolean = true

    override fun enableImmersiveMode(): Boolean = true

    override fun adjustImmersiveStyle() {
        super.adjustImmersiveStyle()
        // After the base styling runs, the bar colour is replaced with color_immersive_bg.
        SystemBarUtils.setBarColor(window, ResourceResolver.instance.getColor(R.color.color_immersive_bg))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        showIntroductionFragment()

        setSwipeBackEnable(false)
    }

    private fun showIntroductionFragment() {
        val fragment: Fragment = DramaIntroductionFragment()
        val bundle = Bundle()
        // Because of the safe cast, a missing extra or one of another type is stored as null under
        // the same key, so the fragment must handle a null value.
        bundle.putSerializable("drama_info_data", intent.getSerializableExtra(
            "drama_info_data") as? GoDramaIntroductionParams)
        fragment.arguments = bundle

        // The container id is referenced through mid_kit's R. commitAllowingStateLoss does not
        // throw if the state is already saved, but the commit can then be lost.
        supportFragmentManager.beginTransaction()
            .replace(com.heytap.mid_kit.common.R.id.container, fragment)
            .commitAllowingStateLoss()
    }

}
