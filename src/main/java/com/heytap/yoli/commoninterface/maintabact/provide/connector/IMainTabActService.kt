package com.heytap.yoli.commoninterface.maintabact.provide.connector

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.component.app.service.Service

/**
 * <p>Provide service interface for main tab activity.
 */
@Service(path = "/maintabact/common")
interface IMainTabActService : IProvider {

    /**
     * <p>Jump to the specified tab.
     */
    fun jumpToTab(activity: Activity, tabName: String)

    /**
     * <p>Update the activity immersed status.
     */
    fun updateImmersive(immersive: Boolean, activity: Activity)

    fun setDarkMode(darkMode: Boolean)

    fun isTabImmersed(): Boolean

    /**
     * <p>check if the given tab is showing on screen.
     */
    fun isTabShown(tabName: String): Boolean

    /**
     * <p>Update the activity bottom immersed status.
     */
    fun updateBottomImmerse(immersive: Boolean, activity: Activity)

    /**
     * Defaults to false, so implementations that never go immersive need not override it.
     */
    fun isImmersive(activity: Activity): Boolean = false

    /**
     * Empty so implementations only override it when they need setup at ARouter creation.
     */
    override fun init(context: Context) {}
}
