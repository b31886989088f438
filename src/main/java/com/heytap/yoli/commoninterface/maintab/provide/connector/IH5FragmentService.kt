/*
 * Provider interface, routed as "main/h5", for getting the H5 page fragment class and attaching a
 * scroll checker; all of its methods have defaults, so an implementation overrides only what it
 * needs.
 */
package com.heytap.yoli.commoninterface.maintab.provide.connector

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.component.app.service.Service
import com.dalreren.perftest.BoolStateListener

@Service(path = "main/h5")
interface IH5FragmentService : IProvider {

    /**
     * Empty body, so no setup runs here unless an implementation overrides it.
     */
    override fun init(context: Context) {

    }

    /**
     * 为 fragment 绑定滚动检查器，默认不做处理
     */
    fun bindScrollChecker(fragment : Fragment, scrollChecker: BoolStateListener) {}

    /**
     * H5 页面 fragment 的类型，默认为 Fragment
     */
    fun getFragmentClass(): Class<*> = Fragment::class.java
}
