/*
 * Shows a web page from a pre-rendered WebView in a bottom-anchored dialog over an activity and
 * connects that page's JS bridges to the activity. The constructor takes a WebView from
 * WebPreRenderPool and sets it up once. show attaches the activity to the bridges and moves that
 * same WebView into a new dialog. detachActivity undoes this and is reached from dismissal, from
 * the page's close request and from releaseWebView. Showing and dismissing the dialog post true
 * and false on the "pause_video" bus channel.
 */
package com.heytap.yoli.shortDrama.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy
import com.heytap.mid_kit.common.jsapi.JsApiProxy
import com.heytap.mid_kit.common.view.EnhanceWebView
import com.heytap.yoli.h5.H5Controller
import com.heytap.yoli.h5.jsinterface.TaskJsInterface
import com.heytap.yoli.h5.preload.WebPreRenderPool
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.LoginJsApi
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.RewardCollectHelper
import com.dalreren.perftest.ScreenUtils2
import java.lang.ref.WeakReference

class HalfScreenDialogManager(val url: String) {

    companion object {
        private const val TAG = "HalfScreenDialogManager"
        // 快速操作间隔阈值：300毫秒
        private const val FAST_RECREATE_INTERVAL_MS = 300L
        /**
         * Posts false on "pause_video", lifting the pause that onDialogShow posted when the dialog
         * appeared.
         */
        private fun onDialogDismiss(dialog: DialogInterface) {
            LiveDataBus.get().with("pause_video", Boolean::class.java).postValue(false)
        }
        private fun onDialogShow(dialog: DialogInterface) {
            // 弹窗显示就暂停视频
            LiveDataBus.get().with("pause_video", Boolean::class.java).postValue(true)
        }
    }

    private var dialog: Dialog? = null
    private var dialogView: EnhanceWebView
    private var jsApiProxy: BaseJsApiProxy? = null
    private var taskJsInterface: TaskJsInterface? = null
    private var contentJsInterface: LoginJsApi? = null
    private var h5Controller: H5Controller? = null
    /**
     * Time of the last recreateWebView attempt in ms, written on every attempt, including the ones
     * that are skipped.
     */
    private var lastRecreateTime = 0L
    /**
     * Held weakly so this manager does not keep a finished activity from being collected; only the
     * reward-collect callback reads it.
     */
    private var activityRef: WeakReference<Activity>? = null

    init {
        dialogView = WebPreRenderPool.obtainWebView(ConfigProvider.getInstance().appContext,url)
        initWebView()
    }

    /**
     * Detaches first so the dialog and bridges drop the activity, then releases the controller and
     * proxy before the WebView leaves its parent and is destroyed; dialogView still points at the
     * destroyed view until the caller replaces it.
     */
    private fun releaseWebView() {
        detachActivity()
        h5Controller?.release()
        h5Controller = null
        jsApiProxy?.destroyProxy()
        jsApiProxy = null

        // 原webview释放
        val parentWebView = dialogView?.parent
        if (parentWebView != null && parentWebView is ViewGroup) {
            parentWebView.removeAllViews()
        }

        dialogView?.stopLoading()// 停止加载
        dialogView?.removeAllViewsInLayout()// 移除所有视图
        dialogView?.removeAllViews()
        dialogView?.destroy()// 销毁
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        ShortDramaLogger.logInfoMsg(TAG,"initWebView webView:$dialogView $this")
        val webView = dialogView
        webView?.webViewClient = HalfScreenWebViewClient()
        webView?.webChromeClient = HalfScreenWebChromeClient()
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = true

        // The page starts loading before the proxy and controller exist; the three bridges are
        // read only after attachInterfaces has run.
        webView?.loadUrl(url)
        val proxy = JsApiProxy(webView)
        h5Controller = H5Controller(proxy, null).also {
            it.attachInterfaces()
        }
        contentJsInterface = h5Controller?.getPrimaryInterface()
        taskJsInterface = h5Controller?.getTaskInterface()
        h5Controller?.getWebPageInterface()?.setUrl(url)
        proxy.startProxy(url)
        jsApiProxy = proxy
        taskJsInterface?.setListener(object : TaskJsInterface.Listener{
            override fun onCollectSuccess(id: Int) {
                // The reward is collected only while the last shown activity is still alive; the
                // welfare config reload below runs either way.
                activityRef?.get()?.let { activity ->
                    val rewardCollectHelper = RewardCollectHelper(activity)
                    rewardCollectHelper.collect(id)
                }
                ShortDramaWelfareManager.getInstance().loadConfigOrDefault()
            }

            override fun onCloseDialog() {
                detachActivity()
            }
        })
    }

    /**
     * True when less than 300 ms has passed since the previous call, and the time is recorded on
     * every call, so for calls 200 ms apart every call after the first returns true.
     */
    private fun isFastRecreate(): Boolean {
        val now = System.currentTimeMillis()
        val flag = now - lastRecreateTime < FAST_RECREATE_INTERVAL_MS
        lastRecreateTime = now
        return flag
    }

    /**
     * Clears the activity from the JS bridges and drops the dialog reference on every call,
     * dismissing the dialog first when it is showing.
     */
    fun detachActivity() {
        contentJsInterface?.setActivity(null)
        h5Controller?.getWebPageInterface()?.setActivity(null)
        taskJsInterface?.cancelTimeout()
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        dialog = null
    }

    fun recreateWebView() {
        ShortDramaLogger.logInfoMsg(TAG, "recreateHalfScreenWebView webView:${dialogView}")
        if (isFastRecreate()) {
            ShortDramaLogger.logInfoMsg(TAG, "fast recreate")
            return
        }
        // A WebView that has never been added to a container by show is kept as it is.
        if (dialogView?.parent == null) {
            ShortDramaLogger.logInfoMsg(TAG, "webView has not attach to window, needn't recreate")
            return
        }
        // The old view and its bridges are released before a replacement is taken from the pool
        // and given fresh bridges by initWebView.
        releaseWebView()
        dialogView = WebPreRenderPool.obtainWebView(ConfigProvider.getInstance().appContext, url)
        initWebView()
    }

    fun show(activity: Activity) {
        // Dismisses and forgets any earlier dialog, so only one dialog is tracked at a time.
        detachActivity()
        val navigationBarHeight = ScreenUtils2.getNavigationBarHeight(activity)
        // 每次都要进行 activity 的设置
        contentJsInterface?.setActivity(activity)
        h5Controller?.getWebPageInterface()?.setActivity(activity)
        taskJsInterface?.refreshPageData2(PageDataProvider.getCurrentPageData()?.pageParams, 0)
        activityRef = WeakReference(activity)
        dialog = Dialog(activity, R.style.ActionSheetDialogStyle2)
        dialog?.setContentView(R.layout.dialog_download_web_drama)
        (dialogView?.parent as? ViewGroup)?.removeAllViews()
        dialog?.findViewById<FrameLayout>(R.id.webview_container)?.addView(dialogView)
        dialog?.window?.attributes?.windowAnimations = R.style.BottomSheetAnimationSlideUp
        dialog?.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.BOTTOM)
        if (dialog?.window != null) {
            // The navigation_view placeholder is set to the navigation bar height that was
            // measured at the start of show.
            dialog?.findViewById<View>(R.id.navigation_view)?.layoutParams?.height =
                navigationBarHeight
        }
        dialog?.setOnDismissListener { dialog ->
            onDialogDismiss(dialog)
            // Only a dialog that is still the current one detaches; a dismissal from a dialog that
            // has been replaced leaves the newer one alone.
            if (this.dialog === dialog) {
                detachActivity()
            }
        }
        dialog?.setOnShowListener { dialog ->
            onDialogShow(dialog)
        }
        dialog?.show()
    }

    fun reportWatchTime(watchTime: Long) {
        taskJsInterface?.syncPlayTime(watchTime)
    }
}
