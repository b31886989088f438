/*
 * Gathers a fixed set of JS API objects around one BaseJsApiProxy and runs their lifecycle for an
 * H5 page. attachInterfaces builds them, appends them to a shared list and binds each one to the
 * web view. LoginJsApi is kept outside that list and bound on its own. release destroys and
 * unbinds everything and empties the list. In between, the controller forwards the url, keyboard
 * height and load timestamps to the few interfaces it also keeps in fields.
 */
package com.heytap.yoli.h5

import android.annotation.SuppressLint
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.h5.jsinterface.ADJsInterface
import com.heytap.yoli.h5.jsinterface.HeytapDownloadJsInterface
import com.heytap.yoli.h5.jsinterface.InstallApkJsInterface
import com.heytap.yoli.h5.jsinterface.TaskJsInterface
import com.heytap.yoli.h5.jsinterface.WebPageJsInterface
import com.dalreren.perftest.AwardsJsApi
import com.dalreren.perftest.CommonJsApi
import com.dalreren.perftest.HtmlDetailJsApi
import com.dalreren.perftest.JsApiAlipay
import com.dalreren.perftest.JsApiBase
import com.dalreren.perftest.LoginJsApi
import com.dalreren.perftest.NoticeJsApi
import com.dalreren.perftest.RiskManagementJsApi
import com.dalreren.perftest.TaskCenterJsApi
import com.dalreren.perftest.UserJsApi
import com.dalreren.perftest.UtilityJsApi

class H5Controller(
    private var mJsApiProxy: BaseJsApiProxy,
    private var host: ChannelHost?
) {

    /**
     * Receives onPause, onDestroy and bindWebView. Entries are nullable because the field-backed
     * interfaces are added as nullable values, so every call uses ?.
     */
    private val interfaces = mutableListOf<JsApiBase?>()
    private var webPageInterface: WebPageJsInterface? = null
    private var extraInterfaces: MutableList<JsApiBase>? = null
    private var taskInterface: TaskJsInterface? = null
    private var primaryInterface: LoginJsApi? = null
    private var statsProvider: HtmlDetailJsApi? = null
    private var heytapDownloadInterface: HeytapDownloadJsInterface? = null

    /**
     * Null or empty lists are ignored. Entries added here are not bound by this method;
     * attachInterfaces binds them only if it runs afterwards, and release destroys them with the
     * rest.
     */
    fun addInterfaces(interfaces: List<JsApiBase>?) {
        if (interfaces.isNullOrEmpty()) {
            return
        }
        this.interfaces.addAll(interfaces)
    }

    /**
     * The host page went to the background: each bound interface hears of it.
     */
    fun onPause() {
        interfaces.forEach { it?.onPause() }
    }

    /**
     * List entries are destroyed and unbound first, then LoginJsApi is unbound and drops its user
     * observer. The web page, task, stats and download fields are not cleared, so their getters
     * still return the released objects.
     */
    @CallSuper
    open fun release() {
        interfaces.forEach {
            it?.onDestroy()
            // Only bound entries are unbound, so an entry added through addInterfaces but never
            // attached is skipped here.
            if (it?.hasBindWebView() == true) {
                it.unbindWebView()
            }
        }
        interfaces.clear()
        primaryInterface?.run {
            unbindWebView()
            unregisterUserObserver()
        }
        primaryInterface = null
        extraInterfaces?.apply {
            forEach {
                if (it.hasBindWebView()) {
                    it.unbindWebView()
                }
            }
            clear()
        }
        webPageInterface?.setHorizontalScrollChecker(null)
    }

    /**
     * Each call creates new instances and appends them, so calling it twice without release in
     * between leaves two sets in the list.
     */
    @SuppressLint("JavascriptInterface")
    @CallSuper
    open fun attachInterfaces() {
        heytapDownloadInterface = HeytapDownloadJsInterface(mJsApiProxy)
        statsProvider = HtmlDetailJsApi(
            mJsApiProxy, host?.getPageId(),
            host?.getReportConfig(), host?.getAppInfo()
        )
        webPageInterface = WebPageJsInterface(mJsApiProxy)
        taskInterface = TaskJsInterface(mJsApiProxy)

        interfaces.apply {
            add(heytapDownloadInterface)
            add(statsProvider)
            NoticeJsApi(mJsApiProxy).also { add(it) }
            //网页交互页面
            add(webPageInterface)
            UserJsApi(mJsApiProxy).also {
                add(it)
            }
            add(CommonJsApi(mJsApiProxy))
            // 广告埋点数据统计
            add(ADJsInterface(mJsApiProxy))
            // 绑定风控JS API
            add(RiskManagementJsApi(mJsApiProxy))
            // 支付宝支付
            add(JsApiAlipay(mJsApiProxy))
            //任务中心
            add(TaskCenterJsApi(mJsApiProxy))
            add(UtilityJsApi(mJsApiProxy))
            add(InstallApkJsInterface(mJsApiProxy))
            add(AwardsJsApi(mJsApiProxy))
            add(taskInterface)
        }
        primaryInterface = LoginJsApi(mJsApiProxy).also {
            it.setActivity(host?.getActivity())
            it.bindWebView()
        }
        // Binding runs after the list is filled, so it also covers anything added earlier through
        // addInterfaces.
        interfaces.forEach {
            it?.bindWebView()
        }
    }

    /**
     * All three targets are created in attachInterfaces; before that this call does nothing.
     */
    fun setUrl(url: String?, jumpUrl: String) {
        heytapDownloadInterface?.setUrl(
            url,
            jumpUrl
        )
        primaryInterface?.setUrl(url, jumpUrl)
        webPageInterface?.setUrl(url, jumpUrl)
    }

    fun getPrimaryInterface() = primaryInterface

    fun getTaskInterface() = taskInterface

    /**
     * First, second and third read the end-load, before-load and start-load times; each is null
     * until attachInterfaces creates the stats object.
     */
    fun getStatsFirst(): Long? {
        return statsProvider?.getEndLoadTime()
    }

    fun getStatsSecond(): Long? {
        return statsProvider?.getBeforeLoadTime()
    }

    fun getWebPageInterface() = webPageInterface

    open fun onHostReset() {

    }

    fun getStatsThird(): Long? {
        return statsProvider?.getStartLoadTime()
    }

    fun setKeyboardHeight(height: Int) {
        webPageInterface?.setKeyboardHeight(height)
    }

    /**
     * The four updates set end-load, before-load, enter and start-load time in turn; the enter
     * time set by updateStatsThird is read by none of these getters.
     */
    fun updateStatsFirst(endLoadTs: Long) {
        statsProvider?.setEndLoadTime(endLoadTs)
    }

    fun updateStatsSecond(beforeLoadTs: Long) {
        statsProvider?.setBeforeLoadTime(beforeLoadTs)
    }

    fun updateStatsThird(startLoadTs: Long) {
        statsProvider?.setEnterTime(startLoadTs)
    }

    fun updateStatsFourth(startLoadTs: Long) {
        statsProvider?.setStartLoadTime(startLoadTs)
    }


    interface ChannelHost {
        fun getPageId(): String
        fun getStatsConfig(): HtmlDetailJsApi.PageResultListener?
        fun getPageUrl(): String
        fun getReportConfig(): HtmlDetailJsApi.LoadingListener?
        fun getAppInfo(): PageStatistics
        fun getActivity(): FragmentActivity
    }
}
