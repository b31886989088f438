/*
 * Registered with ARouter under /splash/common, it opens the splash ad screen and reports whether
 * an activity is the splash page.
 */
package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.heytap.yoli.commoninterface.splash.provide.connector.ISplashService
import com.heytap.yoli.splash.DramaSplashActivity
import com.heytap.yoli.splash.widget.DramaSplashAdActivity
import java.lang.ref.WeakReference

@Route(path = "/splash/common")
class SplashServiceImpl : ISplashService {

    override fun openSplashPage(context: Context, from: String) {
        val weakReference = WeakReference(context)
        val intent = Intent()
        weakReference.get()?.let {
                intent.setClass(it, DramaSplashAdActivity::class.java)
                // Passes "ad" as the launch source to the started screen.
                intent.putExtra("key_splash_launch_from", "ad")
                it.startActivity(intent)
                val asActivity = it as? Activity
                // The transition animation is turned off only when the context is an Activity;
                // other contexts just start the screen.
                asActivity?.overridePendingTransition(0, 0)
            }
    }

    override fun init(context: Context) {

    }

    override fun isOnSplashPage(activity: Activity): Boolean {
        return activity is DramaSplashActivity
    }

}
