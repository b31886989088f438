/*
 * Shows ActorDetailFragment in an immersive activity that is opened through its route path. The
 * actor avatar colour, the actor id and the uuid are copied from the launching intent into the
 * fragment's arguments.
 */
package com.heytap.yoli.shortDrama.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.mid_kit.common.base.BaseActivity
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.SystemBarUtils
import com.melvalor.drama.home.databinding.ActivityNestedFragmentContainerBinding

@Route(path = "/shortDrama/actor_detail")
class ActorDetailActivity : BaseActivity() {

    /**
     * Inflated lazily on its first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy {
        ActivityNestedFragmentContainerBinding.inflate(layoutInflater)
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

        showActorDetailFragment()

        setSwipeBackEnable(false)
    }

    private fun showActorDetailFragment() {
        val fragment: Fragment = ActorDetailFragment()
        val bundle = Bundle()
        // When the launcher leaves out these extras, the defaults are 0 for the colour and -1 for
        // both the actor id and the uuid. They are passed on unchanged, so the fragment sees the
        // same defaults.
        val color = intent.getIntExtra("drama_actor_avatar_color", 0)
        val actorId = intent.getLongExtra("drama_actor_id", -1)
        val uuid = intent.getIntExtra("drama_uuid", -1)
        bundle.putInt("drama_actor_avatar_color", color)
        bundle.putLong("drama_actor_id", actorId)
        bundle.putInt("drama_uuid", uuid)
        fragment.arguments = bundle

        // replace swaps out any fragment restored into the container. commitAllowingStateLoss does
        // not throw if the state is already saved, but the commit can then be lost when the
        // activity is restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commitAllowingStateLoss()
    }

}
