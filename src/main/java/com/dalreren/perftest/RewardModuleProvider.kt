/*
 * ARouter-registered provider for the reward module. Each getModuleFragment call creates a new
 * RewardFragment, and the module class it reports is RewardFragment. Attaching forwards a
 * bottom-tab click only to a RewardFragment and ignores other fragments.
 */
package com.dalreren.perftest

import android.content.Context

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.welfare.RewardFragment
import com.melvalor.drama.provider.IRewardModuleProvider

@Route(path = "/reward/moduleProvider")
class RewardModuleProvider : IRewardModuleProvider {

    override fun init(context: Context?) {
    }

    override fun getModuleFragment(): BaseFragment {
        return RewardFragment()
    }

    override fun attachToFragment(fragment: Fragment) {
        if (fragment is RewardFragment) {
            fragment.onBottomTabClicked()
        }
    }

    override fun getModuleClass(): Class<*> {
        return RewardFragment::class.java
    }
}
