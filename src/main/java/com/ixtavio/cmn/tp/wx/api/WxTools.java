package com.ixtavio.cmn.tp.wx.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat mini program support through the WeChat open SDK: whether the installed WeChat can open
 * mini programs, and opening one.
 */
public final class WxTools {
    private static final String TAG = "WxTools";

    private WxTools() {
    }

    public static boolean isSupportMiniProgram(Context context) {
        if (context == null) {
            return false;
        }
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, null);
            return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.LAUNCH_MINIPROGRAM_SUPPORTED_SDK_INT;
        } catch (Throwable e) {
            LogTool.w(TAG, "isSupportMiniProgram: ", e);
            return false;
        }
    }

    /**
     * False when a parameter is missing, WeChat cannot open mini programs or refuses the request.
     */
    public static boolean openMiniProgram(Context context, MiniProgramParams params) {
        if (context == null || params == null || TextUtils.isEmpty(params.appId) || TextUtils.isEmpty(params.miniProgramId)) {
            return false;
        }
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, params.appId);
            if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.LAUNCH_MINIPROGRAM_SUPPORTED_SDK_INT) {
                return false;
            }
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = params.miniProgramId;
            req.path = params.miniProgramPath;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            return api.sendReq(req);
        } catch (Throwable e) {
            LogTool.w(TAG, "openMiniProgram: ", e);
            return false;
        }
    }
}
