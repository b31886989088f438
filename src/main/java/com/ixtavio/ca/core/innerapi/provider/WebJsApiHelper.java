/*
 * Builds and holds the JavaScript API safety controller for web content and records which JS API
 * kind is active. init calls initDefaultJsApi, which selects an environment from the dev setting,
 * configures the product, and attaches a reporter that sends every controller error to two
 * statistics channels. Type stays UNDEFINED_JS until a build succeeds. Permission-check failures
 * are reported once per url and method pair, tracked in a list shared by the reporter.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.ErrorOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.WebOBusStatObject;
import com.ixtavio.ca.core.test.DevJsApiSafeEnvProvider;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.jsapi.safe.api.JsApiSafeCtrl;
import com.ixtavio.cmn.jsapi.safe.api.JsApiSafeCtrlEnv;
import com.ixtavio.cmn.jsapi.safe.api.StatReporter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class WebJsApiHelper {
    private static final String TAG = "WebJsApiHelper";
    /**
     * Default value of type until init succeeds; init sets it again if the controller cannot be
     * built.
     */
    public final static int UNDEFINED_JS = 0;
    /**
     * 使用browser sdk jsApi
     */
    public final static int BROWSER_JS = 1;
    /**
     * 使用cmn sdk jsApi
     */
    public final static int CMN_JS = 2;

    private final Context mContext;
    private final Providers mProviders;
    private int type = UNDEFINED_JS;
    private JsApiSafeCtrl mJsApiSafeCtrl;

    /**
     * Holds keys made by joining url and method, so errorCode 1 is reported once per pair for the
     * life of this helper. The list is public and is never cleared in this class.
     */
    public List<String> mCheckPermissionReportList = new CopyOnWriteArrayList<String>();

    public WebJsApiHelper(Context context) {
        mContext = context;
        mProviders = Providers.getInstance(mContext);
    }

    /**
     * Returns true only when the controller is built. Any Throwable during the build is logged and
     * becomes false instead of propagating.
     */
    private boolean initDefaultJsApi() {
        try {
            JsApiSafeCtrl.Builder builder = new JsApiSafeCtrl.Builder();
            // dev builds may override the env, falling back to TEST
            JsApiSafeCtrlEnv jsApiSafeEnv = !mProviders.isDev() ? JsApiSafeCtrlEnv.RELEASE
                    : DevJsApiSafeEnvProvider.getEnv() == null ? JsApiSafeCtrlEnv.TEST : DevJsApiSafeEnvProvider.getEnv();
            LogTool.d(TAG, "initDefaultJsApi: JsApiSafeEnv = " + jsApiSafeEnv);
            builder.setJsApiSafeCtrlEnv(jsApiSafeEnv)
                    .setProductId("safe-jsApi_2003")
                    .setConfigCode("safe-jsApi-production-2003");
            // The controller calls this reporter with its own error codes. Any Throwable inside is
            // caught and dropped, so a reporting failure does not reach the controller.
            builder.setStatReporter(new StatReporter() {
                @Override
                public void report(int errorCode, Map<String, String> params) {
                    try {
                        JSONObject extra = FeedUtilities.mapToJSONObject(params);
                        // Only code 1 reads url and method and is deduplicated. For example, two
                        // reports for url "u" and method "m" produce one Stat and one track, under
                        // the key "um".
                        if (errorCode == 1) {
                            // report each url + method pair only once
                            String url = params.get("url");
                            String method = params.get("method");
                            // If url or method is empty, the report is skipped entirely and no key
                            // is stored.
                            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(method) && !mCheckPermissionReportList
                                    .contains(url + method)) {
                                mCheckPermissionReportList.add(url + method);
                                Stat.newStat(mContext, 140)
                                        .setFeedNativeAd(null)
                                        .putStatCode(String.valueOf(errorCode))
                                        .putStatUrl(url)
                                        .putStatType(method)
                                        .putStatMsg(extra != null ? extra.toString() : "")
                                        .fire();
                                TecOBusStat.getInstance(mContext).track(new WebOBusStatObject.Builder()
                                        .setMethod(method)
                                        .setErrorCode(errorCode)
                                        .setUrl(url)
                                        .setStatMsg(extra)
                                        .setRetCode(1001)
                                        .build());
                            }
                        } else {
                            // Every other code is reported each time it occurs, without url or
                            // method fields.
                            Stat.newStat(mContext, 140)
                                    .setFeedNativeAd(null)
                                    .putStatCode(String.valueOf(errorCode))
                                    .putStatMsg(extra != null ? extra.toString() : "")
                                    .fire();
                            TecOBusStat.getInstance(mContext).track(new WebOBusStatObject.Builder()
                                    .setErrorCode(errorCode)
                                    .setStatMsg(extra)
                                    .setRetCode(1001)
                                    .build());
                        }

                    } catch (Throwable e) {
                    }
                }
            });
            // mJsApiSafeCtrl is assigned only after the whole builder setup succeeds, so a failure
            // leaves the earlier value untouched.
            mJsApiSafeCtrl = builder.build(mContext);
            LogTool.d(TAG, "initializeJsApiSdk: cmn!");
            return true;
        } catch (Throwable e) {
            LogTool.i(TAG, "initializeJsApiSdk:cmn failed!", e);
        }
        return false;
    }

    /**
     * Call this before relying on getDefaultSafeCtrl or getType; type becomes CMN_JS only on
     * success. The catch block sends a forced error stat and an error track entry that includes
     * the stack trace.
     */
    public void init() {
        try {
            if (initDefaultJsApi()) {
                type = CMN_JS;
            } else {
                type = UNDEFINED_JS;
                LogTool.d(TAG, "initializeJsApiSdk: undefined!");
            }
        } catch (Throwable e) {
            LogTool.w(TAG, "FeedWarn initializeJsApiSdk: ", e);
            String message = FeedUtilities.getExceptionMessage(e);
            Stat.newStat(mContext, 13).putStatType("initializeJsApiSdk").putStatMsg(message).setReportForce(true).fire();
            TecOBusStat.getInstance(mContext).track(new ErrorOBusStatObject.Builder()
                    .setOccurClass("WebJsApiHelper")
                    .setOccurMethod("init")
                    .setErrorMsg(message)
                    .setCallTrace(e)
                    .build());
        }
    }

    /**
     * Null until init builds a controller, and still null if the build failed.
     */
    public JsApiSafeCtrl getDefaultSafeCtrl() {
        return mJsApiSafeCtrl;
    }

    /**
     * Returns UNDEFINED_JS or CMN_JS as set by init; BROWSER_JS is never assigned in this class.
     */
    public int getType() {
        return type;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
