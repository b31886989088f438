package com.heytap.yoli.commoninterface.splash.provide.connector

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.heytap.yoli.component.app.service.Service

/**
 * The splash module as other modules reach it: open the splash page (hot start) and tell whether
 * an activity is the splash page.
 */
@Service(path = "/splash/common")
interface ISplashService : IProvider {

    fun openSplashPage(context: Context, from: String)

    fun isOnSplashPage(activity: Activity): Boolean
}
