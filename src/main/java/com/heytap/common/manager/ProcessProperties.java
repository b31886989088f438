package com.heytap.common.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.heytap.common.Logger;

import java.util.List;

/**
 * The current process's share of the network parts' storage: its flag (the part of the process
 * name after ':', "" in the main process) and the preferences file it keeps its state in, one per
 * process and app id.
 */
public class ProcessProperties {
    private static final String TAG = "ProcessProperties";
    private static final String PREF_BASE = "heytap_okhttp_pref";

    private final String processFlag;
    private final String prefName;

    public ProcessProperties(Context context, Logger logger, String appId) {
        String name = processName(context, logger);
        int colon = name.indexOf(':');
        processFlag = colon >= 0 ? name.substring(colon + 1) : "";
        StringBuilder pref = new StringBuilder(PREF_BASE);
        if (!processFlag.isEmpty()) {
            pref.append('_').append(processFlag);
        }
        if (appId != null && !appId.isEmpty()) {
            pref.append('_').append(appId);
        }
        prefName = pref.toString();
    }

    public String getProcessFlag() {
        return processFlag;
    }

    public String getPrefName() {
        return prefName;
    }

    private static String processName(Context context, Logger logger) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid && info.processName != null) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
            logger.w(TAG, "read process name failed: " + e.getMessage(), null);
        }
        return context.getPackageName() == null ? "" : context.getPackageName();
    }
}
