/*
 * Defines the main tab service contract. Implementations supply and replace the tab list, report
 * whether the bottom bar shows, switch tabs for a fragment, and look up the tab for an activity. A
 * tab change controller is stored and read back through a setter and getter pair.
 */
package com.melvalor.drama.provider

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.commoninterface.data.tab.TabInfo
import com.heytap.yoli.component.app.service.Service
import com.dalreren.perftest.TabImmersedController

@Service(path = "/main/moduleProvider")
interface IMainTabService : IProvider {
    fun getTabs(): List<TabInfo>

    override fun init(context: Context)

    /**
     * 主页是否展示底部Tab
     */
    fun isBottomTabShown(): Boolean
    fun setTabChangeListener(tabListener: TabImmersedController)
    /**
     * The default returns null, so an implementation that keeps the controller passed to
     * setTabChangeListener must override this to return it.
     */
    fun getTabChangeListener(): TabImmersedController? {
        return null
    }

    /**
     * 通过类名判断是否短剧页
     */
    fun isHomeFragment(fragment: Fragment): Boolean{
        // Compares only the runtime class's simple name, so a subclass returns false. A null
        // simpleName, as with anonymous classes, also yields false through the nullable equals.
        return fragment::class.simpleName.equals("HomePageFragment")
    }

    /**
     * 切换 Tab
     */
    fun selectTab(fragment: Fragment, tab: String?)

    /**
     * 获取tab
     */
    fun getTabInfo(activity: FragmentActivity?): TabInfo?

    /**
     * 设置Tab
     */
    fun setTabs(data: List<TabInfo>)

    fun attachTabView(view: View)

}
