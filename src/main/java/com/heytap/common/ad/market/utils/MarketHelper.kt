/*
 * Decides whether APK downloads can run inline through the local app market, and keeps that
 * decision current. initHelper must run first. It stores the DownloadApi, makes a synchronous
 * support check and registers a package receiver. It registers a foreground listener only when
 * inline support is off at that point. Each check combines a local version test with the API's
 * support() answer into mLocalSupport and mIntercept, which isApkDownInlineSupport reads. Rechecks
 * come from changes to the market package, from the app coming to the foreground while
 * unsupported, and from refreshMarketSupport.
 */
package com.heytap.common.ad.market.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.heytap.browser.tools.annotation.MainDex
import com.heytap.browser.tools.util.AppUtils
import com.heytap.common.ad.market.utils.Intercept.INTERCEPT
import com.heytap.common.ad.market.utils.Intercept.NO_INTERCEPT
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.component.db.collection.CollectionHelper
import com.heytap.yoli.component.db.collection.DataType
import com.dalreren.perftest.AppLifecycleListener
import com.dalreren.perftest.AppStateObserver
import com.dalreren.perftest.BackgroundTask2
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DownloadApi
import com.dalreren.perftest.Logger3

/**
 * Market apk download, interception and pull up
 */
@MainDex
object MarketHelper : AppLifecycleListener {
    const val CHANNEL = "2104"

    private const val TAG = "Market-Helper"

    // Least market version code that supports APK interception
    private const val SUPPORT_APK_INTERCEPT_VER_CODE = 5300

    // interface to access other side's api
    @SuppressLint("StaticFieldLeak")
    internal var mDownloadApi: DownloadApi? = null

    // Whether the locally installed market supports interception
    private var mLocalSupport = false

    // The version number of the local APP Market
    private var mMarketVersionCode = -1

    // Does it intercept APK
    internal var mIntercept = INTERCEPT

    // Register broadcast to listen for changes made to the App market
    private val mPackageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without an action is ignored.
            val action = intent.action ?: return
            if (Intent.ACTION_PACKAGE_REPLACED == action ||
                Intent.ACTION_PACKAGE_REMOVED == action ||
                Intent.ACTION_PACKAGE_ADDED == action
            ) {
                val uri = intent.data
                val market = CheckMarketNameUtil.getMarketPkgName()
                // Only a change to the market package, compared ignoring case, triggers a recheck;
                // any added, removed or replaced package still adds a record below.
                uri?.run {
                    if (market!!.equals(schemeSpecificPart, true)) {
                        checkMarketSupport(false)
                    }
                }
                CollectionHelper.addRecord(DataType.INSTALL_APP_INFO, "/")
            }
        }
    }

    /**
     * Obtain local cache version first, then query the installed version
     * Get the version number of the App store
     */
    fun geAppMarketVersionCode(): Int {
        // The value is cached after the first non-negative result, while a negative one leaves the
        // cache unset so the lookup repeats next call. Support checks read the version directly
        // and skip this cache.
        if (mMarketVersionCode < 0) {
            val context = ContextListenerHub.getInstance().appContext
            mMarketVersionCode = AppUtils.getExistAppVersionCode(
                context, CheckMarketNameUtil.getMarketPkgName()
            )
        }
        return mMarketVersionCode
    }

    fun initHelper(downloadApi: DownloadApi) {
        Logger3.i(TAG, "init market helper")
        mDownloadApi = downloadApi
        // Passing isInit true keeps the support() query on the calling thread, so the flag is
        // settled when initHelper returns.
        checkMarketSupport(true)
        val context = ContextListenerHub.getInstance().appContext
        context.registerReceiver(
            mPackageReceiver,
            IntentFilter().apply {
                addAction(Intent.ACTION_PACKAGE_ADDED)
                addAction(Intent.ACTION_PACKAGE_REMOVED)
                addAction(Intent.ACTION_PACKAGE_REPLACED)
                addDataScheme("package")
            })
        // The foreground listener is added only if support was off at init.
        if (!isApkDownInlineSupport) {
            AppStateObserver.registerCallbackOnMainThread(this)
        }
    }

    override fun onAppForeground(lastFocusedActivity: Activity, firstVisibleActivity: Boolean) {
        if (!isApkDownInlineSupport) {
            checkMarketSupport(false)
        }
    }

    override fun onAppBackground(lastFocusedActivity: Activity) {}

    /**
     * Check whether the local version supports interception
     *
     * @return boolean
     */
    private fun checkMarketAppSupportLocal(context: Context): Boolean {
        val versionCode = AppUtils.getExistAppVersionCode(
            context, CheckMarketNameUtil.getMarketPkgName()
        )
        // A version code of 5299 fails and 5300 or above passes.
        return versionCode >= SUPPORT_APK_INTERCEPT_VER_CODE
    }

    /**
     * Check the App Market configuration
     */
    private fun checkMarketSupport(isInit: Boolean) {
        val context: Context = ContextListenerHub.getInstance().appContext
        mLocalSupport = checkMarketAppSupportLocal(context)
        if (mLocalSupport && mDownloadApi != null) {
            // INTERCEPT is set before the query, so while a worker-thread check runs, the helper
            // already reports support.
            mIntercept = INTERCEPT
            // On the main thread after init, the support() query moves to a worker; on any other
            // thread, or during init, it runs inline.
            if (AppExecutors.isMainThread && !isInit) {
                AppExecutors.runOnWorkThread(object : BackgroundTask2("DownloadApi-support") {
                    override fun execute() {
                        mIntercept = if (mDownloadApi!!.support()) {
                            INTERCEPT
                        } else {
                            NO_INTERCEPT
                        }
                        Logger3.i(
                            TAG,
                            "checkMarketSupport final:%s, config:true, local:true", mIntercept
                        )
                    }
                })
            } else {
                mIntercept = if (mDownloadApi!!.support()) {
                    INTERCEPT
                } else {
                    NO_INTERCEPT
                }
                Logger3
                    .i(
                        TAG,
                        "checkMarketSupport final:%s, config:true, local:true",
                        mIntercept
                    )
            }
        } else {
            // Without local support or an API, interception is off and no query is made.
            mIntercept = NO_INTERCEPT
            Logger3.i(
                TAG, "checkMarketSupport final:%s, local:false", mIntercept
            )
        }
    }

    /**
     * @return true Enable APK intercept installation
     */
    val isApkDownInlineSupport: Boolean
        get() = mLocalSupport && mIntercept === INTERCEPT

    /**
     * refresh market support flag.
     */
    fun refreshMarketSupport() {
        // This runs as a non-init check, so when called from the main thread the result arrives
        // later from a worker.
        checkMarketSupport(false)
    }
}
