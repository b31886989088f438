/*
 * Base for background jobs that poll on a schedule: a subclass implements poll and reports back
 * through recordResult, updateConfig and recordSuccessTime. checkPoll starts a poll only when none
 * is running and either the app version has grown (for tasks whose shouldForcePoll returns true)
 * or the request gap has passed since the last recorded success. When built with deferInit true,
 * the first checkPoll instead runs onPrepare and finishInit on the disk IO executor, then checks
 * again. State is stored under keys prefixed with the task name, in a preferences file shared by
 * all tasks unless one is supplied.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.heytap.struct.webservice.executor.AppExecutors;
import com.heytap.yoli.component.sp.SpManager;

public abstract class PollTask implements PollTaskManager.PollCallback {

    public static final String PREF_POLL_TASK = "pref_poll_task";
    public static final long MIN_POLL_GAP = 20000;
    private static final String TAG = "rc3";
    private static final long DEFAULT_REQ_GAP = 7200000L;

    public static final String KEY_REQ_GAP_SUFFIX = ".reqGap";
    public static final String KEY_LAST_REQ_TIME_SUFFIX = ".last.req.time";
    public static final String KEY_LAST_SUCCESS_TIME_SUFFIX = ".last.success.time";
    public static final String KEY_APP_VERSION_SUFFIX = ".app.version";
    public static final String KEY_LAST_MD5_SUFFIX = ".last.md5";

    /**
     * Limits that getReqGap clamps to: 300,000 ms (5 min) and 86,400,000 ms (24 h); the default of
     * 7,200,000 ms lies between them.
     */
    public static final long MIN_REQ_GAP = 1000 * 60 * 5;
    public static final long MAX_REQ_GAP = 1000 * 60 * 60 * 24;

    /**
     * One static preferences file for every task given none of its own; the first constructor call
     * creates it.
     */
    public static SharedPreferences sharedPrefs;

    public final Context context;
    public final SharedPreferences prefs;

    public final String name;
    private final String reqGapKey;
    private final String lastReqTimeKey;
    private final String lastSuccessTimeKey;
    private final String md5Key;
    private final String appVersionKey;
    /**
     * True once initialization is done or not needed. The constructor sets it to !deferInit, so
     * only deferred tasks take the init branch of checkPoll.
     */
    private boolean pendingInit = false;
    /**
     * Set while a poll or the deferred init runs; checkPoll starts nothing while it is true, and
     * only recordResult or finishInit clear it.
     */
    public boolean polling = false;
    /**
     * When false, the md5, last request time and gap come from the fields below; the success time
     * and the app version are still read from prefs.
     */
    private boolean persistent = true;
    private String cachedMd5;
    private long lastRequestTime;
    private long reqGap = DEFAULT_REQ_GAP;

    public PollTask(Context context, String name) {
        this(context, name, null, false, DEFAULT_REQ_GAP);
    }

    public PollTask(Context context, String name, long reqGap) {
        this(context, name, null, false, reqGap);
    }


    public PollTask(Context context, String name, SharedPreferences prefs) {
        this(context, name, prefs, false, DEFAULT_REQ_GAP);
    }

    public PollTask(Context context, String name, SharedPreferences prefs, boolean deferInit) {
        this(context, name, prefs, deferInit, DEFAULT_REQ_GAP);
    }

    public PollTask(Context context, String name, SharedPreferences prefs, boolean deferInit, long reqGap) {
        this.context = context.getApplicationContext();
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("You cannot give an empty name!");
        }
        this.name = name;
        if (sharedPrefs == null) {
            sharedPrefs = SpManager.getSharedPreferences(PREF_POLL_TASK);
        }

        if (prefs != null) {
            this.prefs = prefs;
        } else {
            this.prefs = sharedPrefs;
        }
        // Keys are the task name plus a suffix, so tasks that share a file need distinct names;
        // for example, task "feed" stores its gap under "feed.reqGap".
        reqGapKey = name + KEY_REQ_GAP_SUFFIX;
        lastReqTimeKey = name + KEY_LAST_REQ_TIME_SUFFIX;
        lastSuccessTimeKey = name + KEY_LAST_SUCCESS_TIME_SUFFIX;
        md5Key = name + KEY_LAST_MD5_SUFFIX;
        appVersionKey = name + KEY_APP_VERSION_SUFFIX;
        pendingInit = !deferInit;
        this.reqGap = reqGap;
    }

    @Override
    public final void checkPoll() {
        // Setting polling here makes overlapping checkPoll calls start nothing until finishInit
        // clears it on the IO thread.
        if (!pendingInit) {
            pendingInit = true;
            polling = true;
            AppExecutors.runOnDiskIO(new BackgroundTask2("PollTaskInit:" + name) {
                @Override
                public void execute() {
                    onPrepare();
                    finishInit();
                    checkPoll();
                }
            });
            return;
        }
        // saveState(true, false) stamps the request time and app version at once but leaves
        // polling set until recordResult.
        if (!polling && (shouldForcePollByVersion() || isReqGapElapsed())) {
            polling = true;
            poll();
            saveState(true, false);
        }
    }

    @Override
    public void onStateChanged(boolean isAutoEnter, int channelId) {
        if (isAutoEnter) {
            checkPoll();
        }
    }

    @Override
    public void onCancel() {
    }

    public void onPrepare() {
    }

    public abstract void poll();

    /**
     * When app version code is changed, always force poll if return true.
     *
     * @return whether need force poll when version is upgraded.
     */
    public boolean shouldForcePoll() {
        return false;
    }

    final public String getCachedMd5() {
        // With persistence off, the getters read the in-memory values set by updateConfig and
        // saveState.
        return persistent ? prefs.getString(md5Key, "") : cachedMd5;
    }

    final public long getLastReqTime() {
        return persistent ? prefs.getLong(lastReqTimeKey, 0L) : lastRequestTime;
    }

    final public long getLastSuccessTime() {
        return prefs.getLong(lastSuccessTimeKey, 0L);
    }

    final public long getReqGap() {
        // A stored gap takes precedence over the field when persistent, and the result is then
        // clamped: for example, a stored 60,000 ms becomes 300,000 ms, and two days becomes
        // 86,400,000 ms.
        long gap = persistent ? prefs.getLong(reqGapKey, reqGap) : reqGap;
        if (gap < MIN_REQ_GAP) {
            gap = MIN_REQ_GAP;
        } else if (gap > MAX_REQ_GAP) {
            gap = MAX_REQ_GAP;
        }
        return gap;
    }

    public void finishInit() {
        pendingInit = true;
        polling = false;
    }

    final public void updateConfig(long newReqGap, String newMd5) {
        // Returns without changes unless a positive gap or a non-null md5 is given; any real
        // update also stamps the request time, in memory and, when persistent, in prefs.
        if (newReqGap <= 0 && newMd5 == null) {
            return;
        }
        if (newReqGap > 0) {
            reqGap = newReqGap;
        }
        if (newMd5 != null) {
            cachedMd5 = newMd5;
        }
        lastRequestTime = System.currentTimeMillis();
        if (persistent) {
            SharedPreferences.Editor editor = prefs.edit();
            if (newReqGap > 0) {
                editor.putLong(reqGapKey, newReqGap);
            }
            if (newMd5 != null) {
                editor.putString(md5Key, newMd5);
            }
            editor.putLong(lastReqTimeKey, System.currentTimeMillis());
            editor.apply();
        }
    }

    final public void updateMd5(String md5) {
        // A gap of 0 keeps the current gap.
        updateConfig(0, md5);
    }

    final public void updateReqGap(long reqGap) {
        updateConfig(reqGap, null);
    }

    public void clearState() {
        // Only the request and success times are removed; the gap, md5 and app version stay, and
        // with no success time the next gap check counts as elapsed.
        prefs.edit().remove(lastReqTimeKey).apply();
        prefs.edit().remove(lastSuccessTimeKey).apply();
        lastRequestTime = 0;
    }

    /**
     * Called when a poll ends. A success stamps the request time; every call clears polling and,
     * when persistent, saves the app version.
     */
    public void recordResult(boolean isSuccess) {
        saveState(isSuccess, true);
    }

    private void saveState(boolean isSuccess, boolean resetPollingState) {
        if (isSuccess) {
            lastRequestTime = System.currentTimeMillis();
        }
        if (persistent) {
            SharedPreferences.Editor editor = prefs.edit();
            if (isSuccess) {
                editor.putLong(lastReqTimeKey, lastRequestTime);
            }
            // Saving the current version makes shouldForcePollByVersion false until the version
            // grows again.
            editor.putInt(appVersionKey, Integer.parseInt(VersionInfo.getVersion()));
            editor.apply();
        }
        if (resetPollingState) {
            polling = false;
        }
    }

    final public void recordSuccessTime() {
        // isReqGapElapsed measures from this time, so only calling this after a successful poll
        // makes the gap delay the next poll.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(lastSuccessTimeKey, System.currentTimeMillis());
        editor.apply();
    }

    final public void forcePoll() {
        // Skips the version and gap checks and saves no state; polling stays set until
        // recordResult is called.
        polling = true;
        poll();
    }

    public PollTask setReqGap(long reqGap) {
        // Changes only the in-memory gap; when persistent, a gap already stored in prefs still
        // takes precedence in getReqGap.
        this.reqGap = reqGap;
        return this;
    }


    /**
     * enable/disable persistent saving and loading poll state.
     */
    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean shouldForcePollByVersion() {
        if (!shouldForcePoll()) {
            Logger3.info(TAG, "task %s do not need force poll", name);
            return false;
        }
        // A missing stored version reads as 0, so a task with no saved version is forced: stored 0
        // and current 120 gives true.
        int preVersionCode = prefs.getInt(appVersionKey, 0);
        int nowVersionCode = Integer.parseInt(VersionInfo.getVersion());
        Logger3.info(TAG, "task %s store app version is %d, current app viersion is %d", name, preVersionCode, nowVersionCode);
        return nowVersionCode > preVersionCode;
    }

    public boolean isReqGapElapsed() {
        long lastReqTime = getLastSuccessTime();
        // Uses the absolute difference, so a clock set backwards still counts as time passed; with
        // no success recorded, the difference is the whole current time.
        long validTime = Math.abs(java.lang.System.currentTimeMillis() - lastReqTime);
        long curReqGap = getReqGap();
        Logger3.info(TAG, "task %s now req gap is %ds, req gap is %ds", name, validTime / 1000, curReqGap / 1000);
        return validTime > curReqGap;
    }
}
