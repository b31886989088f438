/*
 * Serves the main tab module's state through a router-registered provider. It holds the tab list
 * and weak references to a tab immersion controller and the navigation view. It answers tab
 * questions by checking whether the current activity or fragment is the main activity or the home
 * page fragment.
 */
package com.dalreren.perftest

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.yoli.commoninterface.app.provide.connector.IAppService
import com.heytap.yoli.commoninterface.data.tab.TabInfo
import com.heytap.yoli.maintabact.MainActivity
import com.heytap.yoli.shortDrama.home.ui.HomePageFragment
import com.melvalor.drama.provider.IMainTabService
import java.lang.ref.WeakReference

@Route(path = "/main/moduleProvider")
class MainTabServiceProvider : IMainTabService {

    override fun init(context: Context) {
    }

    private var tabs: List<TabInfo>? = null

    /**
     * Held weakly so this provider does not keep the controller alive; getTabChangeListener
     * returns null once it has been collected.
     */
    private var tabListenerRef: WeakReference<TabImmersedController>? = null

    private var navigationTabRef: WeakReference<View>? = null

    override fun setTabChangeListener(listener: TabImmersedController) {
        // Passing the same object again keeps the existing reference instead of wrapping it anew.
        if (listener != tabListenerRef?.get()) {
            tabListenerRef = WeakReference(listener)
        }
    }

    override fun getTabChangeListener(): TabImmersedController? {
        return tabListenerRef?.get()
    }

    override fun setTabs(tabs: List<TabInfo>) {
        this.tabs = tabs
    }

    /**
     * Before setTabs runs this returns an empty list.
     */
    override fun getTabs(): List<TabInfo> {
        return tabs ?: listOf()
    }

    override fun attachTabView(navigationTab: View) {
        if (navigationTab != navigationTabRef?.get()) {
            navigationTabRef = WeakReference(navigationTab)
        }
    }

    override fun isBottomTabShown(): Boolean {
        // False when the app service's current activity is not MainActivity or its platform is not
        // ready.
        return ProviderRegistry.getProvider(IAppService::class.java).getFragmentActivity().let {
            (it as? MainActivity)?.isPlatformReady() ?: false
        }
    }

    override fun isHomeFragment(fragment: Fragment): Boolean {
        return fragment is HomePageFragment
    }

    /**
     * Fragments other than the home page fragment are ignored.
     */
    override fun selectTab(fragment: Fragment, fromId: String?) {
        if (fragment is HomePageFragment) {
            fragment.selectWithFromId(fromId)
        }
    }

    override fun getTabInfo(activity: FragmentActivity?): TabInfo? {
        return (activity as? MainActivity)?.tabManager?.getCurrentTabInfo()
    }


}
