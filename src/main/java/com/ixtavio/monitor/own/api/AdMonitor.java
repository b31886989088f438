package com.ixtavio.monitor.own.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.cmn.biz.monitor.MonitorManager;

/**
 * The ad SDK's own monitor: after init it fills the click macros of a monitor link ($cp$ click
 * position, $cr$ click result) from the event that caused it.
 */
public final class AdMonitor {
    private static final AdMonitor INSTANCE = new AdMonitor();

    private volatile Context mContext;

    private AdMonitor() {
    }

    public static AdMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context != null ? context.getApplicationContext() : null;
        if (context != null) {
            MonitorManager.getInstance().init(context);
        }
    }

    public String macroReplaceUrl(Context context, String url) {
        return macroReplaceUrl(context, url, null);
    }

    /**
     * Macros the event leaves unset stay in the link.
     */
    public String macroReplaceUrl(Context context, String url, MonitorEvent event) {
        if (TextUtils.isEmpty(url) || event == null) {
            return url;
        }
        String result = url;
        if (!TextUtils.isEmpty(event.getClickPositionType())) {
            result = result.replace("$cp$", event.getClickPositionType());
        }
        if (!TextUtils.isEmpty(event.getClickResultType())) {
            result = result.replace("$cr$", event.getClickResultType());
        }
        return result;
    }
}
