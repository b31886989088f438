/*
 * Lets page JavaScript open the market's half-screen detail page for an app package. installApk
 * does nothing unless the WebView container exists and has a lifecycle owner in its view tree.
 * Inside that owner's lifecycleScope it fetches a download token from IDownloadAdService for the
 * package. It then passes the token, with a weak reference to the container's context, to
 * MarketLauncherUtil.
 */
package com.heytap.yoli.h5.jsinterface

import android.webkit.JavascriptInterface
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.heytap.common.ad.api.IDownloadAdService
import com.heytap.common.ad.market.utils.MarketLauncherUtil
import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy
import com.heytap.unified.jsapi_framework.core.UnifiedJsApi
import com.dalreren.perftest.JsApiBase
import com.dalreren.perftest.ProviderRegistry
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class InstallApkJsInterface(mJsApiProxy: BaseJsApiProxy) : JsApiBase(mJsApiProxy) {

    companion object {
        private const val JS_NAME = "oppoInstallApkPage"
        private const val TAG = "ComicJsInterface"
    }

    /**
     * 弹出应用抽屉
     */
    @UnifiedJsApi(category = JS_NAME, name = "installApk")
    @JavascriptInterface
    fun installApk(apkUrl: String, pkgName: String) {
        // A missing container or a missing ViewTreeLifecycleOwner ends the call silently, with no
        // result sent to the page.
        val context = mJsApiProxy.containerView ?: return
        val lifecycleOwner = ViewTreeLifecycleOwner.get(context) ?: return
        // The coroutine is tied to the owner's lifecycle, so the token lookup and the market jump
        // are cancelled if that lifecycle is destroyed first.
        lifecycleOwner.lifecycleScope.launch {
            val token = ProviderRegistry.getProvider(IDownloadAdService::class.java)
                .getDownloadToken(pkgName, 1, 0)
            MarketLauncherUtil.jumpMarketHalfScreenDetail(
                WeakReference(context.context),
                pkgName,
                token as String?,
                "s-download-",
                1
            )
        }
    }

    override fun getJsName(): String {
        return JS_NAME
    }
}
