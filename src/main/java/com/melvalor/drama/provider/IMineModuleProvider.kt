/*
 * Declares the mine module's service. On top of the base module contract, it returns its own
 * fragment instance and fragment class, and can attach to a given fragment.
 */
package com.melvalor.drama.provider

import androidx.fragment.app.Fragment
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.app.service.Service

@Service(path = "/mine/moduleProvider")
interface IMineModuleProvider : IModuleProvider {

    /**
     * 获取模块特定的fragment
     */
    fun getMineFragment(): BaseFragment

    fun attachToFragment(fragment: Fragment)

    fun getFragmentClass(): Class<*>
}
