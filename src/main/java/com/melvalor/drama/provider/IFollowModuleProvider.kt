/*
 * Declares the follow module's service contract under its service path. It adds two ways to build
 * the follow page fragment, one keyed by the former page id, and a hook that attaches to an
 * existing fragment.
 */
package com.melvalor.drama.provider

import androidx.fragment.app.Fragment
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.app.service.Service

@Service(path = "/follow/moduleProvider")
interface IFollowModuleProvider: IModuleProvider {
    /**
     * 获取配置关注页的fragment.
     */
    fun createFragment(formerPageId: String): BaseFragment

    /**
     * 创建缺省关注页fragment
     */
    fun createDefaultFragment(): BaseFragment

    fun attachToFragment(fragment: Fragment)
}
