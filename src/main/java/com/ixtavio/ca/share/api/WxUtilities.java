/*
 * Static helpers around the OpenSDK that query the installed app's supported API level and open a
 * business view page. Each method that talks to the SDK creates its own IWXAPI and catches every
 * Throwable, returning 0 or false instead of throwing to the caller.
 */
package com.ixtavio.ca.share.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxUtilities {
    private static final String TAG = "WxUtilities";

    /**
     * Returns the level the SDK reports, or 0 when creating the api or querying it throws.
     */
    public static int getWXAppSupportAPI(Context context, String appId) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
            int version = api.getWXAppSupportAPI();
            LogTool.i(TAG, "getWXAppSupportAPI: version = " + version);
            return version;
        } catch (Throwable e) {
            LogTool.w(TAG, "getWXAppSupportAPI: ", e);
        }
        return 0;
    }


    /**
     * Reads the OPEN_SDK_VERSION int from the installed package's metadata instead of asking the
     * SDK. Returns 0 when the app is not installed or the key is absent. A lookup failure,
     * including null metadata, is caught here and also returns 0.
     */
    public static int getWXAppSupportAPIFromMetaData(Context context, String appId) {
        int openSdkFormMeta = 0;
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
            boolean isWxInstall = api.isWXAppInstalled();
            if (isWxInstall) {
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo("com.tencent.mm", PackageManager.GET_META_DATA);
                Bundle metaData = applicationInfo.metaData;
                openSdkFormMeta = metaData.getInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0);
            }
            LogTool.i(TAG, "getWXAppSupportAPI form meta version:" + openSdkFormMeta);
        } catch (Throwable e) {
            LogTool.w(TAG, "getWXAppSupportAPIFromMetaData: ", e);
            return 0;
        }
        return openSdkFormMeta;

    }


    /**
     * 跳转微信的原生落地页
     *
     * @param extInfo 微信卡片广告对应的extInfo
     */
    public static boolean startWxNativePage(Context context, String appId, String extInfo) {
        try {
            // 校验参数
            if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(extInfo)) {
                LogTool.i(TAG, "startWxNativePage:  illegalArgument context = " + context + ", appId = " + appId + ", extInfo = " + extInfo);
                return false;
            }
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId, false);
            int wxAppSupportAPI = wxApi.getWXAppSupportAPI();
            // 微信支持的 API 版本为 0 时不跳转
            if (wxAppSupportAPI == 0) {
                LogTool.i(TAG, "startWxNativePage:  wxAppSupportAPI is 0, appId = " + appId + ", extInfo = " + extInfo);
                return false;
            }

            // 跳转微信落地页
            WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
            // The business type string and extInfo go to the SDK as given, and the method returns
            // whatever sendReq reports.
            req.businessType = "nativeOpenAdCanvas";
            req.extInfo = extInfo;
            boolean result = wxApi.sendReq(req);
            LogTool.i(TAG, "startWxNativePage: result = " + result + ", wxAppSupportAPI = " + wxAppSupportAPI + ", appId = " + appId + ", extInfo = " + extInfo);
            return result;
        } catch (Throwable e) {
            LogTool.d(TAG, "startWxNativePage: ", e);
            return false;
        }
    }

    /**
     * Returns the fixed constant assigned below and logs it; the catch sets 0 as the fallback.
     */
    public static int getOpenSdkVersion() {
        int version;
        try {
            version = 637928960;
            LogTool.i(TAG, "getOpenSdkVersion: version = " + version);
        } catch (Throwable e) {
            version = 0;
        }
        return version;
    }

}
