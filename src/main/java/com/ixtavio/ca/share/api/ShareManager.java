/*
 * Single entry point that builds a WeChatShare for a target and routes SDK responses back to it.
 * getInstance lazily creates one process-wide instance holding the application context. init must
 * be called with the configs before onShare can succeed. onShare maps SHARE_TARGET_WMOMENT to a
 * timeline session and SHARE_TARGET_WFRIEND to a chat session, both using the configured wxAppId.
 * onWxResp hands a response to a pending session.
 */
package com.ixtavio.ca.share.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.share.ShareSession;
import com.ixtavio.ca.share.WeChatShare;
import com.ixtavio.cmn.an.logan.LogTool;

/**
 * 分享服务
 */
public class ShareManager {

    private static final String TAG = "ShareManager";

    public static final int SHARE_TARGET_WMOMENT = 1;
    public static final int SHARE_TARGET_WFRIEND = 2;

    private final Context mContext;
    private ShareConfigs mShareConfigs;

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private volatile static ShareManager sShareManager;

    private ShareManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ShareManager getInstance(Context context) {
        if (sShareManager == null) {
            synchronized (ShareManager.class) {
                if (sShareManager == null) {
                    sShareManager = new ShareManager(context);
                }
            }
        }
        return sShareManager;
    }

    /**
     * Only the first call with non-null configs takes effect. A null argument leaves the manager
     * uninitialised, so a later call can still set the configs.
     */
    public synchronized void init(ShareConfigs shareConfigs) {
        if (mShareConfigs != null) {
            LogTool.d(TAG, "init: init already " + mShareConfigs);
            return;
        }
        mShareConfigs = shareConfigs;
    }

    public boolean onShare(@Nullable Activity activity, int targetType, @NonNull ShareObject shareObject) {
        LogTool.i(TAG, "openShare: activity = " + activity + ", target = " + targetType + ", shareObject = " + shareObject);
        // The configs are read once into a local, so the session is built from a single consistent
        // value.
        ShareConfigs shareConfigs = mShareConfigs;
        if (shareConfigs == null) {
            LogTool.d(TAG, "onShare: configs is null");
            return false;
        }
        // 获取分享渠道
        WeChatShare shareSession = null;
        switch (targetType) {
            case SHARE_TARGET_WMOMENT: {
                shareSession = new WeChatShare(mContext, shareConfigs.wxAppId, shareObject, true);
                break;
            }
            case SHARE_TARGET_WFRIEND:
                shareSession = new WeChatShare(mContext, shareConfigs.wxAppId, shareObject, false);
                break;
            default:
                break;
        }
        // 执行分享
        return shareSession != null && shareSession.share();
    }

    /**
     * 微信分享回调
     */
    public void onWxResp(Object resp) {
        LogTool.i(TAG, "onWxResp: resp = " + resp);
        // Pending chat sessions are tried before timeline sessions; only one session receives each
        // response.
        ShareSession session = ShareSession.getPendingSession(SHARE_TARGET_WFRIEND);
        if (session == null) {
            session = ShareSession.getPendingSession(SHARE_TARGET_WMOMENT);
        }
        if (session != null) {
            session.onShareCallback(resp);
        }
    }
}
