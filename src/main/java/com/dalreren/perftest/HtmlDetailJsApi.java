/*
 * JavaScript bridge whose @JavascriptInterface methods page script can call; most of them read
 * device or app state and return it as a JSON string. The hosting code records page-load
 * timestamps through the setters, and the page reads them back through getEventTimeStamp. The
 * bridge keeps the URL it was created with, so reload can either reload in place or load that URL
 * again. The optional loading listener and page statistics are dropped in onDestroy; after that,
 * reload and openHtmlPage skip the steps that need them.
 */
package com.dalreren.perftest;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.heytap.browser.tools.util.AppUtils;
import com.heytap.common.utils.NetworkObserver;
import com.heytap.common.utils.StringUtils;
import com.heytap.config.utils.ShortDramaLogger;
import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy;
import com.heytap.struct.webservice.executor.AppExecutors;
import com.heytap.unified.jsapi_framework.core.UnifiedJsApi;
import com.heytap.unified.jsapi_permission.permission_strategy.DefaultLevel1PermissionStrategy;
import com.heytap.yoli.component.app.PageStatistics;
import com.heytap.yoli.component.extendskt.APIExtendKt;
import com.heytap.yoli.component.utils.NetworkUtils;
import com.heytap.yoli.h5.HtmlDetailActivityN;

import org.jetbrains.annotations.NotNull;

public class HtmlDetailJsApi extends JsApiBase {
    private static final String PAGE_ID_COMIC = "page_h5_comic";
    private static final String PAGE_ID_COMIC_DETAIL = "page_h5_comic_detail";
    private static final String KEY_ENTER_PAGE_TIME = "enterPageTime";
    private static final String KEY_BEFORE_LOAD_URL_TIME = "beforeLoadUrlTime";
    private static final String KEY_START_LOAD_URL_TIME = "startLoadUrlTime";
    private static final String KEY_END_LOAD_URL_TIME = "endLoadUrlTime";
    /**
     * Keys the page passes to getEventTimeStamp: "0" to "3" select the enter, before-load,
     * start-load and end-load times, in that order.
     */
    private static final String KEY_ENTER_PAGE = "0";
    private static final String KEY_BEFORE_LOAD_URL = "1";
    private static final String KEY_START_LOAD_URL = "2";
    private static final String KEY_END_LOAD_URL = "3";
    private static final String TAG = "rc0";
    /**
     * Page URL given at construction; reload compares it with the proxy's current URL to choose
     * between reloading and loading it afresh.
     */
    private final String url;
    /**
     * Each timestamp stays 0 until the hosting code calls its setter, so the page reads 0 for an
     * event not yet recorded.
     */
    private Long startLoadTime = 0L;
    private Long endLoadTime = 0L;
    private Long enterTime = 0L;
    private Long beforeLoadTime = 0L;
    private PageStatistics pageInfo;
    private LoadingListener loadingListener;

    public HtmlDetailJsApi(BaseJsApiProxy jsApiProxy, String url) {
        this(jsApiProxy, url, null, null);
    }

    public HtmlDetailJsApi(BaseJsApiProxy jsApiProxy, String url, LoadingListener loadingListener, PageStatistics pageInfo) {
        super(jsApiProxy);
        this.url = url;
        this.loadingListener = loadingListener;
        this.pageInfo = pageInfo;
    }


    @UnifiedJsApi(category = "Common", name = "closeCurrentWebPage" , permissionStrategy = DefaultLevel1PermissionStrategy.class)
    @JavascriptInterface
    public void closeCurrentWebPage() {
        // Finishes the top activity only when the context from ConfigProvider is an
        // ActivityTracker and its top activity is the H5 detail activity; in every other case the
        // call does nothing.
        if (ConfigProvider.getInstance().getContext() instanceof ActivityTracker
                && ((ActivityTracker) ConfigProvider.getInstance().getContext()).getTopFragmentActivity() instanceof HtmlDetailActivityN) {
            ((ActivityTracker) ConfigProvider.getInstance().getContext()).getTopFragmentActivity().finish();
        }
    }

    @UnifiedJsApi(category = "Common", name = "getEventTimeStamp",permissionStrategy = DefaultLevel1PermissionStrategy.class)
    @JavascriptInterface
    public String getEventTimeStamp(String key) {
        // Builds a JSON object with one field named after the chosen event; for example, key "2"
        // gives {"startLoadUrlTime": value}. An unknown key returns an empty string rather than
        // JSON, and a null key throws from the string switch.
        JSONObject json = new JSONObject();
        switch (key) {
            case KEY_ENTER_PAGE:
                // 上报进入页面的时间
                json.put(KEY_ENTER_PAGE_TIME, getEnterTime());
                return json.toString();
            case KEY_BEFORE_LOAD_URL:
                json.put(KEY_BEFORE_LOAD_URL_TIME, getBeforeLoadTime());
                return json.toString();
            case KEY_START_LOAD_URL:
                json.put(KEY_START_LOAD_URL_TIME, getStartLoadTime());
                return json.toString();
            case KEY_END_LOAD_URL:
                json.put(KEY_END_LOAD_URL_TIME, getEndLoadTime());
                return json.toString();
            default:
                return "";
        }
    }

    @UnifiedJsApi(category = "Common", name = "getPaymentVersion",permissionStrategy = DefaultLevel1PermissionStrategy.class)
    @JavascriptInterface
    public String getPaymentVersion() {
        JSONObject json = new JSONObject();
        // Reads the installed version names of two payment packages. The first is preferred, and
        // the second is used only when the first is missing or empty.
        String payVersionName = AppUtils.getExistAppVersionName(ConfigProvider.getInstance().getContext(), "com.oplus.pay");
        String atlasVersionName = AppUtils.getExistAppVersionName(ConfigProvider.getInstance().getContext(), "com.nearme.atlas");
        if (TextUtils.isEmpty(payVersionName)) {
            payVersionName = TextUtils.isEmpty(atlasVersionName) ? null : atlasVersionName;
        }
        // If neither package reports a version, paymentVersion is set to null.
        json.put("paymentVersion", payVersionName);
        return json.toString();
    }

    @UnifiedJsApi(category = "Common", name = "getAppServerApiVersion",permissionStrategy = DefaultLevel1PermissionStrategy.class)
    @JavascriptInterface
    public String getVersionInfo() {
        JSONObject json = new JSONObject();
        // Stays 1 when VersionInfo.getVersion() cannot be parsed as an integer, so the page always
        // receives a numeric versionCode.
        int versionInfo = 1;
        try {
            versionInfo = Integer.parseInt(VersionInfo.getVersion());
        } catch (Exception e) {
            Logger3.warn(TAG, "getVersionInfo fail,e:%s", e.toString());
        }
        json.put("versionCode", versionInfo);
        return json.toString();
    }

    @Override
    public void onDestroy() {
        // After this, openHtmlPage no longer swaps the page ID, and reload no longer reports
        // loading.
        loadingListener = null;
        pageInfo = null;
    }

    /**
     * openHtmlPage
     *
     * @param url 跳转的html
     */
    @UnifiedJsApi(category = "Common", name = "openHtmlPage",permissionStrategy = DefaultLevel1PermissionStrategy.class)
    @JavascriptInterface
    public void openHtmlPage(String url) {
        if (FastClickUtils.isFastClick(500L)) {
            //在设定时间内连续点击按钮时，防止连续点击带来的问题
            return;
        }
        // Routes to the H5 detail page with the target URL as an extra.
        Postcard postcard = ARouter.getInstance()
                .build("/YoliH5/detail")
                .withString("url", url);
        if (pageInfo != null && null != pageInfo.pageParams() && pageInfo.pageParams().getPageID().equals(PAGE_ID_COMIC)) {
            postcard = postcard.withString("pageID", PAGE_ID_COMIC_DETAIL).withString("pageName", "漫画详情页");//如果是从漫画h5落地页触发打开漫画详情页，pageID换成详情页的id
        }
        // Navigation uses the web view's context from the proxy; when there is no proxy, the
        // request is only logged.
        if (mJsApiProxy != null) {
            postcard.navigation(mJsApiProxy.getWebViewContext());
        } else {
            ShortDramaLogger.logError("openHtmlPage", "mJsApiProxy is null");
        }
    }

    @UnifiedJsApi(category = "Webview", name = "openSetting")
    @JavascriptInterface
    public void openSetting() {
        // With a connection, retrying the page is enough; without one, the system settings screen
        // opens. FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an activity.
        if (NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
            reload();
        } else {
            Intent wifiIntent = new Intent(
                    Settings.ACTION_SETTINGS);
            wifiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ConfigProvider.getInstance().getContext().startActivity(wifiIntent);
        }
    }

    @UnifiedJsApi(category = "Webview", name = "openWirelessSetting")
    @JavascriptInterface
    public void openWirelessSetting() {
        NetworkUtils.openWifiSettings();
    }


    @UnifiedJsApi(category = "Webview", name = "reload")
    @JavascriptInterface
    public void reload() {
        // Runs on the main thread, because JavaScript interface methods are called off it and the
        // web view is driven there.
        AppExecutors.runOnMainThread(new BackgroundTask2("com_reload") {
            @Override
            public void execute() {
                // Reloads in place when the proxy is already at the stored URL or there is no
                // network. Otherwise it reports loading to the listener and loads the stored URL,
                // for example after the proxy's URL has changed to another page.
                if (StringUtils.equals(url, mJsApiProxy.getUrl()) || !APIExtendKt.isNetworkConnected()) {
                    mJsApiProxy.reload();
                } else {
                    if (loadingListener != null) {
                        loadingListener.onLoadingChanged(true);
                    }
                    mJsApiProxy.loadUrl(url);
                }
            }
        });
    }


    @UnifiedJsApi(category = "Common", name = "jsApiConfig")
    public void handleJsApiConfig(String version, String jsApiNames, String jsErrorUrl) {

        // Forwards the page's permission configuration to JsApiAuthManager synchronously.
        JsApiAuthManager.INSTANCE.updatePermissionListSync(version, jsApiNames, jsErrorUrl, false, null);

    }

    @Override
    @NotNull
    public String getJsName() {
        return "oppoErrorPage";
    }

    /**
     * getStatusBarHeight
     *
     * @return 返回状态栏的高度像素
     */
    @UnifiedJsApi(category = "Common", name = "getStatusBarHeight", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    @JavascriptInterface
    public int getStatusBarHeight() {
        return DevToolsChecker.getStatusBarHeight(ConfigProvider.getInstance().getContext());
    }

    public Long getBeforeLoadTime() {
        return beforeLoadTime;
    }

    public void setBeforeLoadTime(Long beforeLoadTime) {
        this.beforeLoadTime = beforeLoadTime;
    }

    public Long getEndLoadTime() {
        return endLoadTime;
    }

    public void setEndLoadTime(Long endLoadTime) {
        this.endLoadTime = endLoadTime;
    }

    public Long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(Long enterTime) {
        this.enterTime = enterTime;
    }

    public Long getStartLoadTime() {
        return startLoadTime;
    }

    public void setStartLoadTime(Long startLoadTime) {
        this.startLoadTime = startLoadTime;
    }

    /**
     * Told true just before reload loads the stored URL; nothing in this class reports false.
     */
    public interface LoadingListener {
        void onLoadingChanged(boolean state);
    }

    public interface PageResultListener {
        void onResult(String jsErrorUrl, boolean sandbox);
    }
}
