/*
 * Bridges a web page in a WebView container to native code, in both directions. Page calls arrive
 * through the @JavascriptInterface methods. The ones that reach outside the page (deep links,
 * browser, calendar events, alarms, cookies, device info) first check the current page URL, and
 * any jump URL, with DomainWhiteListManager. The host feeds in state through setters (URL and jump
 * URL, Activity, keyboard height, menu and scroll listeners) and reads the page's answers through
 * evaluateJavascript callbacks, which are dropped once the Activity is finishing. When the host
 * has not set the Activity, it is taken lazily from the proxy's WebView context.
 */
package com.heytap.yoli.h5.jsinterface;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.heytap.browser.tools.util.NetworkUtils;
import com.heytap.common.utils.StringUtils;
import com.heytap.common.utils.toast.ToastEx;
import com.heytap.config.business.h5.DomainWhiteListManager;
import com.heytap.config.utils.ShortDramaLogger;
import com.heytap.mid_kit.common.jsapi.BaseJsApiProxy;
import com.heytap.mid_kit.common.jsapi.JsApiHelper;
import com.heytap.mid_kit.common.quickapp.QuickAppUtils;
import com.heytap.struct.webservice.executor.AppExecutors;
import com.heytap.unified.jsapi_framework.core.UnifiedJsApi;
import com.heytap.unified.jsapi_permission.permission_strategy.DefaultLevel1PermissionStrategy;
import com.heytap.unified.jsapi_permission.permission_strategy.DefaultLevel2PermissionStrategy;
import com.heytap.yoli.commoninterface.cookie.provide.connector.ICookieService;
import com.heytap.yoli.commoninterface.maintabact.provide.connector.IMainTabActService;
import com.heytap.yoli.commoninterface.userprofile.provide.connector.IUserProfileServiceProvider;
import com.heytap.yoli.component.db.collection.CollectionHelper;
import com.heytap.yoli.component.db.collection.DataType;
import com.heytap.yoli.component.statistic_api.stat.AppUtilsVideo;
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder;
import com.heytap.yoli.component.utils.ResponsiveUtilsKt;
import com.heytap.yoli.h5.HtmlDetailActivityN;
import com.heytap.yoli.h5.PictureOptionsDialog;
import com.dalreren.perftest.ActivityHelper;
import com.dalreren.perftest.BoolStateListener;
import com.dalreren.perftest.BrowserUtils;
import com.dalreren.perftest.BuildConfigReader;
import com.dalreren.perftest.ContextListenerHub;
import com.dalreren.perftest.DevToolsChecker;
import com.dalreren.perftest.JsApiBase;
import com.dalreren.perftest.LaunchTimeTracker;
import com.dalreren.perftest.LogUtils;
import com.dalreren.perftest.NotificationUtils;
import com.dalreren.perftest.PageMenuInfoCallback;
import com.dalreren.perftest.PageMenuItem;
import com.dalreren.perftest.ProviderRegistry;
import com.dalreren.perftest.ScreenUtils2;
import com.dalreren.perftest.WebActionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONStringer;

/**
 * mJsApiProxy, used throughout, is handed to JsApiBase by the constructor and gives access to the
 * container view, the WebView context and script evaluation.
 */
public class WebPageJsInterface extends JsApiBase {
    private static final String TAG = "WebPageJsInterface";

    private static final String WEB_PIC_OPTIONS_DIALOG_TAG = "web_pic_options";

    /**
     * The host writes this through setKeyboardHeight and the page reads it through
     * getSoftKeyBoardHeight; it stays 0 until the host sets it.
     */
    private int keyboardHeight = 0;

    /**
     * Every whitelist check tests this URL, so it must follow the page the container currently
     * shows.
     */
    private String mUrl;
    /**
     * Null or empty means there is no jump URL, and checkJumpUrl then passes; only the
     * two-argument setUrl assigns it.
     */
    private String mJumpUrl = null;
    /**
     * True only when mUrl carries the query parameter leaveConfirm=1; only the two-argument setUrl
     * recomputes it.
     */
    private boolean supportToDetain;

    /**
     * 启用该容器的Activity
     */
    private Activity activity;

    /**
     * 保存图片
     */
    private PictureOptionsDialog.DownloadHelper mDownloadHelper;
    /**
     * Receives the parsed menu items; while it is null, putPageMenuInfo drops the page's data.
     */
    private PageMenuInfoCallback menuInfoCallback;
    /**
     * Both the page (canScrollHorizontal) and the host (setCanHorizontalScroll) notify this one
     * listener.
     */
    private BoolStateListener mHorizontalScrollChecker;

    public WebPageJsInterface(BaseJsApiProxy jsApiProxy) {
        super(jsApiProxy);
        // The URL is read once here; later navigation has to be reported through setUrl, or the
        // whitelist checks keep testing this first value.
        this.mUrl = mJsApiProxy.getUrl();
    }


    /**
     * Fills the field only while it is null. If the context is not an Activity, for example an
     * Application during prerender, the field stays null, so callers must check it again
     * afterwards.
     */
    private void checkActivity() {
        if (activity == null) {
            Context context = mJsApiProxy.getWebViewContext();
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
        }
    }


    @Override
    @NotNull
    public String getJsName() {
        // Fixed name under which the page's scripts reach this object.
        return "OppoWebPage";
    }

    @Nullable
    private String getVideoInfo(boolean isShowAll) {
        // The page URL must pass the whitelist and the jump URL must pass checkJumpUrl; otherwise
        // the page gets an empty string.
        if (DomainWhiteListManager.isInWhiteList(mUrl) && checkJumpUrl()) {
            return JsApiHelper.getVideoInfo(isShowAll);
        }
        return "";
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Action", name = "savePicture", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public void savePicture(final String jsonObject) {
            // This check runs on the bridge thread. The dialog work is posted to the container
            // view so that it runs on the UI thread, where fragment transactions are allowed.
            if (mJsApiProxy.getContainerView() == null) {
                return;
            }
            mJsApiProxy.getContainerView().post(() -> {
                if (jsonObject == null) {
                    return;
                }
                // Only a FragmentActivity can host the dialog; with any other context the request
                // is ignored.
                if (mJsApiProxy.getWebViewContext() instanceof FragmentActivity) {
                    FragmentActivity fa = (FragmentActivity) mJsApiProxy.getWebViewContext();
                    // One DownloadHelper is created per interface and reused by later calls. Its
                    // receiver is unregistered when the container view detaches, and the listener
                    // removes itself so that this happens once.
                    if (mDownloadHelper == null) {
                        mDownloadHelper = new PictureOptionsDialog.DownloadHelper(fa.getApplicationContext());
                        mDownloadHelper.registerReceiver();
                        mJsApiProxy.getContainerView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                if (mDownloadHelper != null) {
                                    mDownloadHelper.unregisterReceiver();
                                }
                                v.removeOnAttachStateChangeListener(this);
                            }
                        });
                    }
                    FragmentTransaction ft = fa.getSupportFragmentManager().beginTransaction();
                    // If the dialog is already showing, the new request is dropped, so only one
                    // dialog is open at a time. If a leftover fragment is not showing, it is
                    // removed in the same transaction that adds the new one.
                    DialogFragment prev = (AppCompatDialogFragment) fa.getSupportFragmentManager().findFragmentByTag(WEB_PIC_OPTIONS_DIALOG_TAG);
                    if (prev != null) {
                        if (prev.getDialog() != null && prev.getDialog().isShowing()) {
                            return;
                        } else {
                            ft.remove(prev);
                        }
                    }

                    // Putting the transaction on the back stack lets a back press dismiss the
                    // dialog.
                    ft.addToBackStack(null);
                    PictureOptionsDialog newFragment = PictureOptionsDialog.newInstance(jsonObject, mDownloadHelper);
                    newFragment.show(ft, WEB_PIC_OPTIONS_DIALOG_TAG);
                }
            });
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Action", name = "finishH5Page", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public void finishH5Page() {
        // Does not call checkActivity, so it finishes only an Activity set by setActivity or
        // filled by an earlier lazy lookup.
        if (activity != null) {
            activity.finish();
        }
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Action", name = "showToast", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public void showToast(String text) {
        ToastEx.makeText(mJsApiProxy.getWebViewContext(), text).show();
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Action", name = "callAlarm", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public void callAlarm() {
        // No whitelist check is made here; the helper receives mUrl along with the context.
        WebActionHelper.callAlarm(mJsApiProxy.getWebViewContext(), mUrl);
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Action", name = "showEvent", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public void showEvent() {
        WebActionHelper.showEvent(mJsApiProxy.getWebViewContext(), mUrl);
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Action", name = "createEvent", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public void createEvent(String info) {
        // Same double check as setAlarm below. When it fails, the call does nothing and the page
        // gets no error.
        if (DomainWhiteListManager.isInWhiteList(mUrl) && checkJumpUrl()) {
            WebActionHelper.createEvent(mJsApiProxy.getWebViewContext(), info, mUrl);
        }
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Action", name = "setAlarm", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public void setAlarm(String info) {
        if (DomainWhiteListManager.isInWhiteList(mUrl) && checkJumpUrl()) {
            WebActionHelper.setAlarm(mJsApiProxy.getWebViewContext(), info, mUrl);
        }
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Common", name = "getNetworkType", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public String getNetworkType() {
        // The WebView context's application context is used only while a container view exists;
        // otherwise the global context from ContextListenerHub is used. The result is also
        // recorded under DEVICE_CONNECT before it is returned.
        String netTypeName = NetworkUtils.getNetTypeName(mJsApiProxy.getContainerView() != null ? mJsApiProxy.getWebViewContext().getApplicationContext() : ContextListenerHub.getInstance().getContext());
        CollectionHelper.INSTANCE.addRecord(DataType.DEVICE_CONNECT, netTypeName);
        return netTypeName;
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Common", name = "getAppVersion", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public int getAppVersion() {
        return BuildConfigReader.REAL_VERSION_CODE;
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Common", name = "isSystemNotificationOpened", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public boolean isSystemNotificationOpened() {
        return NotificationUtils.isNotificationEnabled(mJsApiProxy.getWebViewContext());
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Common", name = "getScreenType", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public int getScreenType() {
        // 1 for a special-shaped device, otherwise 0.
        return ResponsiveUtilsKt.isSpecialShapedDevice() ? 1 : 0;
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Common", name = "isDarkMode")
    public boolean isNightMode() {
        return AppUtilsVideo.isDarkMode(mJsApiProxy.getWebViewContext());
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Common", name = "getH5Timestamp")
    public String getH5Timestamp(int type) {
        // Type 1 returns the launch elapsed time and type 2 the resume elapsed time; any other
        // type, for example 3, returns "-1". resetByType runs after the read for every type, so a
        // second call may see a reset value.
        LogUtils.logFormatted(TAG, "H5ClickTime: %s, H5LoadTime: %s", LaunchTimeTracker.INSTANCE.getLaunchElapsed(), LaunchTimeTracker.INSTANCE.getResumeElapsed());
        Long resultTime = -1L;
        if(type == 1) {
            resultTime = LaunchTimeTracker.INSTANCE.getLaunchElapsed();
        } else if (type == 2) {
            resultTime = LaunchTimeTracker.INSTANCE.getResumeElapsed();
        }
        LaunchTimeTracker.INSTANCE.resetByType(type);
        return String.valueOf(resultTime);
    }


    @JavascriptInterface
    @UnifiedJsApi(category = "Redirection", name = "goToNotificationSetting", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public void goNotificationSetting() {
        NotificationUtils.openAppNotificationSettings(mJsApiProxy.getWebViewContext());
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Redirection", name = "openAppByPackageName", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public boolean openAppByPackageName(String packageName) {
        // Fills the Activity lazily and returns false when there is none.
        checkActivity();
        if (activity == null) {
            return false;
        }
        return JsApiHelper.openAppByPackageName(activity, packageName);
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Redirection", name = "openDeepLinkWithDialog", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public void openDeepLinkWithDialog(String deeplink) {
        // Both checks must pass. A missing container view is only logged, and no dialog is shown.
        if (DomainWhiteListManager.isInWhiteList(mUrl) && checkJumpUrl()) {
            if (mJsApiProxy.getContainerView() == null) {
                LogUtils.logFormatted(TAG, "mWebView not be null");
                return;
            }
            JsApiHelper.showOpenDeeplinkDialog(mJsApiProxy.getWebViewContext(), deeplink);
        }
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Redirection", name = "openDeepLink", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    @RequiresApi(api = Build.VERSION_CODES.O)
    public boolean openDeepLink(String deeplink) {
        // Both checks are evaluated before checkActivity so that the log line below can record
        // each result even when the call goes on.
        boolean inWhiteList = DomainWhiteListManager.isInWhiteList(mUrl);
        boolean jumpUrl = checkJumpUrl();
        checkActivity();
        if (inWhiteList && jumpUrl && activity != null) {
            LogUtils.logFormatted(TAG, "openDeepLink,mUrl:%s,mJumpUrl:%s,inWhiteList:%s,checkJumpUrl:%s,dpl:%s", mUrl, mJumpUrl, inWhiteList, jumpUrl, deeplink);

            if (deeplink.startsWith("hap://app/")) {
                QuickAppUtils.INSTANCE.launch(activity, deeplink, true);
                return true;
            } else if (deeplink.startsWith("oaps://")) {
                QuickAppUtils.INSTANCE.launchGame(activity, deeplink, new QuickAppUtils.MethodCallBack() {
                    @Override
                    public void callBackMethod(@NonNull String script) {
                        // Script that launchGame hands back is run in the page, which is how the
                        // game launch reports to it.
                        mJsApiProxy.evaluateJavascript(script);
                    }
                });
                return true;
            }
            return JsApiHelper.openDeepLink(mUrl, activity, deeplink);
        }
        return false;
    }

    @JavascriptInterface
    public void setMainTabVisible(String visible) {
        checkActivity();
        if (activity == null) {
            return;
        }
        // Runs on the UI thread. Boolean.parseBoolean treats only "true" (in any case) as true, so
        // "1" or null pass false to setDarkMode. Provider failures are logged and not thrown back
        // to the page.
        activity.runOnUiThread(() -> {
            try {
                ProviderRegistry.getProvider(IMainTabActService.class).setDarkMode(Boolean.parseBoolean(visible));
            } catch (Exception e) {
                ShortDramaLogger.logErrorMsg(TAG, "setMainTabVisible:" + e.getMessage());
            }
        });
    }

    @UnifiedJsApi(category = "Common", name = "getAppName")
    public String getAppName() {
        return "video";
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Redirection", name = "openBrowserByUrl", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public void openBrowserByUrl(String url) {
        if (DomainWhiteListManager.isInWhiteList(mUrl)
                && checkJumpUrl()) {
            BrowserUtils.openUrl(mJsApiProxy.getWebViewContext(), url);
        }
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Common", name = "getBrowserInfo", permissionStrategy = DefaultLevel2PermissionStrategy.class)
    public String getBrowserInfo() {
        // Passes true for the full info, and this entry uses the Level2 permission strategy;
        // getCommonBrowserInfo passes false and uses Level1.
        return getVideoInfo(true);
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Common", name = "getCommonBrowserInfo", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public String getCommonBrowserInfo() {
        return getVideoInfo(false);
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Common", name = "isApkInstalled", permissionStrategy = DefaultLevel2PermissionStrategy.class)
    public boolean isApkInstalled(String pkgName) {
        return WebActionHelper.isApkInstalled(mJsApiProxy.getWebViewContext(), pkgName, this.mUrl);
    }

    private boolean checkJumpUrl() {
        // Passes when there is no jump URL, or when the jump URL is whitelisted itself.
        return TextUtils.isEmpty(mJumpUrl) || DomainWhiteListManager.isInWhiteList(mJumpUrl);
    }

    @JavascriptInterface
    public void adReportSuccess(String s) {

    }

    @JavascriptInterface
    public void statEvent(final String json) {
        // The raw payload is logged before the bound-WebView check. Parsing runs on the disk IO
        // executor so that the bridge thread is not held.
        LogUtils.log(TAG, "statEvent: "+json);
        if (!hasBindWebView()) {
            return;
        }

        AppExecutors.diskIO().execute(() -> {
            try {
                if (TextUtils.isEmpty(json)) {
                    LogUtils.logFormatted(TAG, "statEvent empty");
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(json);
                String stateId = jsonObject.getString("statId");
                String category = jsonObject.getString("category");
                String module = jsonObject.getString("module");
                String extra = jsonObject.getString("extra");

                // Events without statId or category are dropped silently.
                if (TextUtils.isEmpty(stateId) || TextUtils.isEmpty(category)) {
                    return;
                }
                ModelStatBuilder statBuilder = ModelStatBuilder.create(category, stateId)
                        .setEventId(stateId);

                if (!TextUtils.isEmpty(extra)) {
                    Map<String, String> paramMap = null;
                    // extra must be a JSON object string; an array fails the Map cast, and the
                    // outer catch logs it. Each value is stringified and null becomes "", so
                    // {"pos":3,"tag":null} becomes {"pos":"3","tag":""}.
                    Map ext = (Map) JSON.parse(extra);
                    if (ext != null && !ext.isEmpty()) {
                        Set keys = ext.keySet();
                        Object key;
                        Object value;
                        paramMap = new HashMap<>();
                        for (Object obj : keys) {
                            key = obj;
                            value = ext.get(key);
                            paramMap.put(key.toString(), value != null ? value.toString() : "");
                        }
                        statBuilder.putParams(paramMap);
                    }
                }
                statBuilder.commitShortDrama();
            } catch (Exception e) {
                LogUtils.logException(TAG, e, "");
            }
        });
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Common", name = "getPictorialVersionName", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public String getPictorialVersionName() {
        return JsApiHelper.getPictorialVersionName();
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Common", name = "putPageMenuInfo", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public void putPageMenuInfo(String json) {
        // Empty input or a missing callback returns without notifying anyone.
        if (TextUtils.isEmpty(json)) {
            LogUtils.log(TAG, "putPageMenuInfo json empty");
            return;
        }
        if (menuInfoCallback == null) {
            LogUtils.log(TAG, "putPageMenuInfo menuInfoCallback is null");
            return;
        }

        PageMenuItem menuItem;
        ArrayList<PageMenuItem> menuItems = new ArrayList<>();
        // Each element gives title, linkType, linkValue and needLogin (needLogin may be null). If
        // parsing fails partway, the items already parsed are kept and the callback still runs,
        // possibly with an empty list.
        try {
            JSONArray array = JSON.parseArray(json);
            if (array != null && !array.isEmpty()) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String mTitle = jsonObject.getString("title");
                    String mLinkType = jsonObject.getString("linkType");
                    String mLinkValue = jsonObject.getString("linkValue");
                    Boolean needLogin = jsonObject.getBoolean("needLogin");
                    menuItem = new PageMenuItem(mTitle, mLinkType, mLinkValue, needLogin);
                    menuItems.add(menuItem);
                }
            }
        } catch (Exception e) {
            LogUtils.log(TAG, "putPageMenuInfo parse Exception ");
        }
        menuInfoCallback.onPageMenuInfo(menuItems);
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Common", name = "isWebContainerPreRender")
    public boolean isWebContainerPreRender() {
        // An Application context means the WebView was created without an Activity, which this
        // code treats as a prerendered container.
        boolean isPrerender = mJsApiProxy.getWebViewContext() instanceof Application;
        ShortDramaLogger.logDebugMsg(TAG, "is webViewPrerender : " + isPrerender);
        return isPrerender;
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Common", name = "getABTestConfig", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public String getAbtCookies() {
        // Same double check as the other gated calls. Cookies are written as a flat JSON object
        // with null values as "", so {"a":null} becomes {"a":""}. No cookies, or a JSONException,
        // returns "".
        if (DomainWhiteListManager.isInWhiteList(mUrl) && checkJumpUrl()) {
            Map<String, String> cookies = ProviderRegistry.getProvider(ICookieService.class).fetchCookies(null);
            if (cookies != null && !cookies.isEmpty()) {
                JSONStringer jsonStringer = new JSONStringer();
                try {
                    jsonStringer.object();
                    Set<String> keys = cookies.keySet();
                    for (String key : keys) {
                        jsonStringer.key(key).value(StringUtils.nullToEmpty(cookies.get(key)));
                    }
                    jsonStringer.endObject();
                    return jsonStringer.toString();
                } catch (JSONException e) {
                    return "";
                }
            }
        }
        return "";
    }

    @JavascriptInterface
    @UnifiedJsApi(category = "Common", name = "transparentNavBar", permissionStrategy = DefaultLevel1PermissionStrategy.class)
    public int transparentNavBar() {
        // This local shadows the activity field and is resolved from the WebView context on every
        // call.
        Activity activity = ActivityHelper.findActivity(mJsApiProxy.getWebViewContext());
        if (activity == null) {
            LogUtils.logError(TAG, "Activity is null, get failed.");
            return -1;
        }
        // Only HtmlDetailActivityN is accepted. The bar change is posted to the UI thread, while
        // the height is computed and returned right away.
        if (activity instanceof HtmlDetailActivityN) {
            activity.runOnUiThread(() -> DevToolsChecker.setTransparentNavBar(activity));
            int navigationBarHeight = ScreenUtils2.getNavigationBarHeight(activity);
            if (navigationBarHeight > 0) {
                // Scales the height to a screen 360 units wide, truncates it, then triples it. On
                // a 1440-wide screen with a 168 px bar: 168 / 4.0 = 42, and 42 * 3 = 126. Each
                // failure path returns -1.
                int dp = (int) (navigationBarHeight / (ScreenUtils2.getDeviceScreenWidth() / 360.0f));
                return dp * 3;
            } else {
                LogUtils.logError(TAG, "Get nav bar height error");
                return -1;
            }
        } else {
            LogUtils.logError(TAG, "Illegal activity: %s.", activity);
            return -1;
        }
    }

    @JavascriptInterface
    public void jumpPrivacy(int settingType) {
        // Passes the activity field as it currently stands; checkActivity is not called first.
        ProviderRegistry.getProvider(IUserProfileServiceProvider.class).jumpToUserPrivacyActivity(activity, settingType, false);
    }

    @JavascriptInterface
    public void canScrollHorizontal(boolean canScrollHorizontal) {
        // Page-side report of whether it can scroll horizontally; forwarded only while a listener
        // is set.
        if (mHorizontalScrollChecker != null) {
            mHorizontalScrollChecker.onStateChanged(canScrollHorizontal);
        }
    }

    public void setUrl(String url) {
        // Replaces only mUrl; the jump URL and supportToDetain keep their earlier values.
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url, String jumpUrl) {
        mUrl = url;
        mJumpUrl = jumpUrl;
        try {
            Uri uri = Uri.parse(mUrl);
            // A hierarchical URL whose query has leaveConfirm=1 gives true; other values, a
            // missing parameter or an opaque URI (compared against "") give false. A parse
            // failure, such as a null URL, also gives false.
            supportToDetain = "1".equals(uri.isHierarchical() ? uri.getQueryParameter("leaveConfirm") : "");
        } catch (Exception e) {
            supportToDetain = false;
            LogUtils.logFormatted(TAG, "setUrl illegal url:%s", mUrl);
        }
    }

    public void notifyBackClick2H5(final BooleanResultCallback mCallback) {
        // Asks the page's back-click handler for an answer. Only a result string of "true" yields
        // true; "null" from a missing function yields false. The callback is skipped while the
        // Activity is finishing.
        mJsApiProxy.evaluateJavascript("javascript:heytapClientCall.clickClientBackBtn()", result -> {

            if (shouldNotCallBack()) return;

            boolean isResult = Boolean.parseBoolean(result);
            if (mCallback != null) {
                mCallback.onResult(isResult);
            }
        });
    }

    public void isShouldShow(final BooleanResultCallback mCallback) {
        // Same pattern as notifyBackClick2H5, but it asks the page's leave-confirm status
        // function.
        mJsApiProxy.evaluateJavascript("getLeaveConfirmStatus()", result -> {

            if (shouldNotCallBack()) return;

            boolean isResult = Boolean.parseBoolean(result);
            if (mCallback != null) {
                mCallback.onResult(isResult);
            }
        });
    }

    public void getLeaveConfirmDialogStatus(final BooleanResultCallback mCallback) {
        // Same pattern, asking whether the page's leave-confirm dialog is showing.
        mJsApiProxy.evaluateJavascript("getLeaveConfirmDialogStatus()", result -> {

            if (shouldNotCallBack()) return;

            boolean isResult = Boolean.parseBoolean(result);
            if (mCallback != null) {
                mCallback.onResult(isResult);
            }
        });
    }

    public void showLeaveConfirm() {
        // Fire-and-forget through loadUrl; nothing comes back to native code.
        mJsApiProxy.loadUrl("javascript:showLeaveConfirm()");
    }

    public boolean isSupportH5ToDetain() {
        // Cached value from the last two-argument setUrl; false until that has run.
        return supportToDetain;
    }

    @JavascriptInterface
    public int getSoftKeyBoardHeight() {
        return keyboardHeight;
    }

    /**
     * Host side of getSoftKeyBoardHeight; the page sees the new value on its next call.
     */
    public void setKeyboardHeight(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
    }

    public void setPageMenuInfoCallback(PageMenuInfoCallback menuInfoCallback) {
        this.menuInfoCallback = menuInfoCallback;
    }

    public void setHorizontalScrollChecker(BoolStateListener horizontalScrollChecker) {
        this.mHorizontalScrollChecker = horizontalScrollChecker;
    }

    /**
     * Host-side counterpart of canScrollHorizontal, feeding the same listener.
     */
    public void setCanHorizontalScroll(boolean canHorizontal) {
        if (mHorizontalScrollChecker != null) {
            mHorizontalScrollChecker.onStateChanged(canHorizontal);
        }
    }

    /**
     * An Activity set here takes precedence, because the lazy lookups fill the field only while it
     * is null.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * True only when a known Activity is finishing. Like checkActivity, it fills the field lazily.
     * A non-Activity context returns false, so callbacks are still delivered during prerender.
     */
    private boolean shouldNotCallBack() {
        if (activity != null) {
            return activity.isFinishing();
        } else {
            Context context = mJsApiProxy.getWebViewContext();
            if (context instanceof Activity) {
                activity = (Activity) context;
                return activity.isFinishing();
            }
        }
        return false;
    }

    /**
     * Receives the boolean parsed from a page script's result.
     */
    public interface BooleanResultCallback {
        void onResult(boolean result);
    }
}
