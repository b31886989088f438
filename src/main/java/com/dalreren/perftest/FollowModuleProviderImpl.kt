/*
 * Routed provider for the follow tab. It hands out the follow page fragment and its class, builds
 * history and follow fragments on request, and triggers a pull refresh when the fragment it is
 * given is a follow page.
 */
package com.dalreren.perftest

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.yoli.component.app.BaseFragment
import com.melvalor.drama.follow.R
import com.melvalor.drama.follow.ui.CustomFollowFragment
import com.melvalor.drama.follow.ui.CustomHistoryFragment
import com.melvalor.drama.follow.ui.FollowPageFragment
import com.melvalor.drama.provider.IFollowModuleProvider

@Route(path = "/follow/moduleProvider")
class FollowModuleProviderImpl : IFollowModuleProvider {

    companion object {
        private const val TAG = "FollowTabServiceImpl"
    }

    override fun init(context: Context) {
    }

    override fun getModuleClass(): Class<*> {
        return FollowPageFragment::class.java
    }

    override fun getModuleFragment(): BaseFragment {
        return FollowPageFragment()
    }

    /**
     * The name argument is not read, so every call returns a new history fragment.
     */
    override fun createFragment(name: String): BaseFragment {
        return CustomHistoryFragment()
    }

    override fun createDefaultFragment(): BaseFragment {
        return CustomFollowFragment.newInstance(ResourceResolver.instance.getString(R.string.follow_txt))
    }

    override fun attachToFragment(fragment: Fragment) {
        // Only a FollowPageFragment is refreshed; any other fragment is left untouched.
        if (fragment is FollowPageFragment) {
            fragment.onPullRefresh()
        }
    }
}
