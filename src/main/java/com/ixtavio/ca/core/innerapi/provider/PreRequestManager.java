/*
 * Starts pre-request setup in the background through a lazily created singleton. prepare runs on a
 * business thread. It prepares the shared PreRequestDataManager and copies age classification,
 * entry id and minor-mode settings from Providers into its changedInfo. It then queues
 * prepareClassCode on the IO pool.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.mixadpb.api.PreRequestDataManager;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;

public class PreRequestManager {
    private static final String TAG = "PreRequestManager";
    private static volatile PreRequestManager sPreRequestManager;

    private PreRequestManager() {
    }

    public static PreRequestManager getInstance() {
        if (sPreRequestManager == null) {
            synchronized (PreRequestManager.class) {
                if (sPreRequestManager == null) {
                    sPreRequestManager = new PreRequestManager();
                }
            }
        }
        return sPreRequestManager;
    }

    /**
     * Builds a mock feed ad through FeedUtilities and logs the elapsed time. The result is
     * discarded, and any Throwable is silently dropped.
     */
    private static void prepareClassCode() {
        ThreadPoolTool.executeIOTask(new Runnable() {
            @Override
            public void run() {
                try {
                    long requestTime = System.currentTimeMillis();
                    String id = "";
                    FeedUtilities.createMockFeedAd(id);
                    long totalTime = System.currentTimeMillis() - requestTime;
                    LogTool.dArray(TAG, "prepareClassCode requestTime = ", ", totalTime: ", totalTime);
                } catch (Throwable e) {
                }
            }
        });
    }

    public void prepare(final Context context) {
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                try {
                    long costTime = System.currentTimeMillis();
                    PreRequestDataManager dataManager = PreRequestDataManager.getInstance(context);
                    // If this or any Providers lookup throws, the rest is skipped and a warning is
                    // logged, so prepareClassCode is not queued.
                    dataManager.prepare();
                    dataManager.changedInfo.classifyByAge = Providers.getInstance(context).getClassifyByAge();
                    dataManager.changedInfo.enterId = Providers.getInstance(context).getEnterId();
                    dataManager.changedInfo.minorsMode = Providers.getInstance(context).isMinorMode();
                    dataManager.changedInfo.supportMinorsMode = Providers.getInstance(context).supportMinorMode();
                    dataManager.changedInfo.minorsModeAgeRange = Providers.getInstance(context).getMinorModeAgeRange();
                    prepareClassCode();
                    // The logged cost covers only this task; prepareClassCode was just queued and
                    // runs separately.
                    costTime = System.currentTimeMillis() - costTime;
                    LogTool.d(TAG, "prepare costTime = " + costTime);
                } catch (Throwable e) {
                    LogTool.w(TAG, "prepare: ", e);
                }
            }
        });
    }
}
