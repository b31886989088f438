/*
 * Shared base of the follow, home, mine, reward, theater and voice book providers, each giving a
 * fragment and a class.
 */
package com.melvalor.drama.provider

import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.component.app.BaseFragment

/**
 * 模块服务基础接口，所有模块特定的服务接口都应该继承此接口
 */
interface IModuleProvider : IProvider {

    fun getModuleFragment(): BaseFragment

    fun getModuleClass(): Class<*>
}
