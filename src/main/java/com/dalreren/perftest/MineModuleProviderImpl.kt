/*
 * Supplies the mine page fragments through the router path /mine/moduleProvider. getFragmentClass
 * and getMineFragment both refer to MineFragmentV2, while getModuleClass and getModuleFragment
 * refer to MineFragment. Each factory call builds a new instance.
 */
package com.dalreren.perftest

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.yoli.component.app.BaseFragment
import com.melvalor.drama.mine.ui.MineFragment
import com.melvalor.drama.mine.ui.MineFragmentV2
import com.melvalor.drama.provider.IMineModuleProvider

/**
 * @Description 我的首页 provider
 */
@Route(path = "/mine/moduleProvider")
class MineModuleProviderImpl : IMineModuleProvider {

    override fun getFragmentClass(): Class<*> {
        return MineFragmentV2::class.java
    }

    override fun getModuleClass(): Class<*> {
        return MineFragment::class.java
    }

    override fun getModuleFragment(): BaseFragment {
        return MineFragment()
    }

    override fun getMineFragment(): BaseFragment {
        return MineFragmentV2()
    }

    /**
     * Empty, so calling it has no effect.
     */
    override fun init(context: Context?) {
    }

    /**
     * Any other fragment type, including MineFragment, is ignored.
     */
    override fun attachToFragment(fragment: Fragment) {
        if (fragment is MineFragmentV2) {
            fragment.triggerPullRefresh()
        }
    }
}
