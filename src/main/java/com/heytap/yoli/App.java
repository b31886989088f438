/*
 * Application class that runs no startup work in the processes isSpecialProcess matches, and in
 * every other process keeps a static list of live activities in creation order, added on create
 * and removed on destroy. It counts started activities so that the first resume after the count
 * was zero is reported to AppStateObserver as foreground, a count dropping to zero as background,
 * and an emptied list as fully background. attachBaseContext sets up the router, then onCreate
 * times initAfterLaunch, which registers the lifecycle callbacks and the AppStateObserver
 * listeners. The list also feeds lookup helpers and the exit and relaunch paths, which finish
 * activities and kill the app's processes.
 */
package com.heytap.yoli;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.google.common.base.Preconditions;
import com.heytap.common.ad.data.impl.cavideo.CaVideoDataProvider;
import com.heytap.config.utils.ShortDramaLogger;
import com.heytap.mid_kit.common.video_log.VideoLogShowHelper;
import com.heytap.struct.webservice.executor.AppExecutors;
import com.heytap.yoli.commoninterface.app.init.ProcessInfoSupplier;
import com.heytap.yoli.component.sp.SpManager;
import com.heytap.yoli.component.statistic_api.stat.AppUtilsVideo;
import com.heytap.yoli.h5.HtmlDetailActivityN;
import com.heytap.yoli.init.LaunchInitializer;
import com.heytap.yoli.maintabact.MainActivity;
import com.heytap.yoli.playlet.ui.base.BaseShortDramaActivity;
import com.heytap.yoli.push.reddot.RedDotUtil;
import com.heytap.yoli.shortDrama.adFree.AdFreeController;
import com.heytap.yoli.shortDrama.ui.ShortDramaDetailActivity;
import com.heytap.yoli.shortDrama.utils.ShortDramaManager;
import com.heytap.yoli.shortDrama.utils.ShortDramaNotificationManager;
import com.heytap.yoli.splash.DramaSplashActivity;
import com.heytap.yoli.splash.SplashMcsActivity;
import com.dalreren.perftest.ActivityTracker;
import com.dalreren.perftest.AppInitiator;
import com.dalreren.perftest.AppModelStatUtils;
import com.dalreren.perftest.AppRunningReporter;
import com.dalreren.perftest.AppSpStore;
import com.dalreren.perftest.AppStateListener;
import com.dalreren.perftest.AppStateObserver;
import com.dalreren.perftest.BootTimer;
import com.dalreren.perftest.ConfigProvider;
import com.dalreren.perftest.DebugConfig;
import com.dalreren.perftest.HotSplashController;
import com.dalreren.perftest.Logger3;
import com.dalreren.perftest.MethodTraceHelper;
import com.dalreren.perftest.PageDataProvider;
import com.dalreren.perftest.PlaybackRateSource;
import com.dalreren.perftest.RxErrorHooks;
import com.dalreren.perftest.ScreenUtils2;
import com.melvalor.drama.teenmode.manager.TeenDialogManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public class App extends Application implements ActivityTracker {

    /**
     * Shared by every caller through static helpers; creation order makes the last element the
     * newest live activity.
     */
    private static final List<Activity> activities = Collections.synchronizedList(new ArrayList<Activity>());
    private static final String TAG = "App";
    private static final int PROCESS_NOT_SPECIAL = 0;
    private static final int PROCESS_SPECIAL = 1;
    private boolean foreground = false;
    private boolean modeChanged;
    private boolean lastVideoFlag;
    /**
     * Integer.MIN_VALUE means not yet computed; isSpecialProcess then caches PROCESS_SPECIAL or
     * PROCESS_NOT_SPECIAL here.
     */
    private int processFlag = Integer.MIN_VALUE;

    /**
     * Incremented on each activity start and decremented on each stop, so zero means no activity
     * of this process is started.
     */
    private int startedCount = 0;
    /**
     * True until the first foreground transition, which is reported with a true flag; later ones
     * pass false.
     */
    private boolean firstResume = true;
    private boolean activityStarted = false;
    private boolean configChanged = false;
    /**
     * Copy of the last configuration seen, compared with each new one to decide which screen size
     * refreshes are needed.
     */
    private Configuration lastConfiguration;


    @Override
    public void onCreate() {
        // Runs before the special-process check, so it applies in every process.
        MethodTraceHelper.fixRunningSlowForDebugVersion(this);
        // Special processes skip everything below, including the launch initializers and the error
        // handler.
        if (isSpecialProcess())
            return;
        PlaybackRateSource.markStartTime();
        BootTimer bootTimer = BootTimer.INSTANCE;
        bootTimer.beginSectionAlways("App.onCreate", false);
        super.onCreate();
        bootTimer.endSectionAlways("App.onCreate", null, false);
        // initAfterLaunch is passed as a Kotlin function, which is why it returns Unit.
        bootTimer.measureBlock(this, "App.onCreate.LaunchInitializer", true, this::initAfterLaunch);
        setupRxErrorHandler();
    }

    @Override
    public void attachBaseContext(Context base) {
        // Set before the special-process branch, so every process, special or not, hands this
        // Application to ConfigProvider before the base context is attached.
        ConfigProvider.getInstance().setContext(this);
        // Special processes only attach and set up the router with false; the AppInitiator start
        // and end calls are limited to other processes.
        if (isSpecialProcess()) {
            super.attachBaseContext(base);
            LaunchInitializer.INSTANCE.initRouter(this, false);
            return;
        }
        AppInitiator.getInstance().onAttachStart();
        super.attachBaseContext(base);
        LaunchInitializer.INSTANCE.initRouter(this, true);
        AppInitiator.getInstance().onAttachEnd();
    }

    private void onAppResumed(Activity activity) {
        // Read before setMainProcessForeground(true) below, so the block runs only on a move from
        // background to foreground, not on every resume.
        final boolean isForeground = isForeground();
        Logger3.logFormatted(TAG, "activityResumed,%s, isForeground:%s", activity.getClass().getSimpleName(), isForeground);
        if (!isForeground) {
            // Refreshes modeChanged by comparing the dark mode state with the one stored at the
            // last foreground transition.
            updateVideoMode();
            RedDotUtil.clearNormalCount();
            if (!firstResume) {
                AppStateObserver.notifyAppForeground(activity, false);
            } else {
                AppStateObserver.notifyAppForeground(activity, true);
                firstResume = false;
            }
        }
        setMainProcessForeground(true);
    }

    private void onAppStopped(Activity activity) {
        // Called for every stop, and the started activity count can drop to zero here between two
        // activity switches if the next one starts after this stop.
        startedCount--;
        if (startedCount == 0) {
            Logger3.logInfo(TAG, "lifecycle, to background");
            AppStateObserver.notifyAppBackground(activity);
            setMainProcessForeground(false);
            // When this flag is set, going to background ends the process outright with
            // System.exit(0).
            if (AppSpStore.isPushRuleClearCache()) {
                System.exit(0);
            }
        }
        Logger3.logFormatted(TAG, "onActivityStopped:%s,currentTime=%d", activity.getClass().getSimpleName(),
                SystemClock.elapsedRealtime());
        // Checked on every stop, not only when the count reaches zero, so once enabled any
        // activity stop exits the app.
        if (exitOnBackground) {
            exitApp(activity);
        }
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
     * context such as this Application; a null intent is left alone.
     */
    private void addNewTaskFlag(Intent intent) {
        if (intent == null) {
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != Intent.FLAG_ACTIVITY_NEW_TASK) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    @Override
    public FragmentActivity getCurrentFragmentActivity() {
        // Holds the list's own lock so activities added or removed on other threads cannot change
        // it during the loop; the oldest resumed FragmentActivity wins.
        synchronized (activities) {
            for (Activity activity : activities) {
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    if (fragmentActivity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                        return fragmentActivity;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Finishes activities first, then kills the processes, including this one, using the activity
     * only as a context.
     */
    public static void exitApp(Activity activity) {
        finishAllActivities();
        killAllProcesses(activity);
    }

    /**
     * Unlike finishAllActivities, this also removes each activity's task; the list is emptied
     * right away instead of waiting for destroy callbacks.
     */
    public static void finishAndRemoveAll() {
        for (Activity act : activities) {
            act.finishAndRemoveTask();
        }
        activities.clear();
    }

    private static void finishAllActivities() {
        for (Activity act : activities) {
            act.finish();
        }
        activities.clear();
    }

    /**
     * Matches the exact MainActivity class only, so subclasses are skipped; findMainActivity below
     * also accepts subclasses.
     */
    public static MainActivity getMainActivity() {
        for (Activity activity : activities) {
            Class<? extends Activity> cls = activity.getClass();
            if (MainActivity.class == cls) {
                return (MainActivity) activity;
            }
        }
        return null;
    }

    private static boolean isMainActivity(Activity activity) {
        return activity instanceof MainActivity;
    }

    public Activity findMainActivity() {
        for (Activity activity : activities) {
            if (isMainActivity(activity)) {
                return activity;
            }
        }
        return null;
    }

    /** Whether a DramaSplashActivity is alive, so a splash is already on screen. */
    @Override
    public boolean hasActivityAlive() {
        for (Activity activity : activities) {
            if (activity instanceof DramaSplashActivity) {
                return true;
            }
        }
        return false;
    }

    /** Whether an activity other than DramaSplashActivity has been created and is still alive. */
    @Override
    public boolean isFirstLaunch() {
        if (DebugConfig.DEBUG) {
            Logger3.logDebug(TAG, "Created activity collection: " + activities);
        }
        for (Activity activity : activities) {
            if (!(activity instanceof DramaSplashActivity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取其余的主界面
     *
     * @param activity 当前的 activity
     * @return 除当前 activity 外的主界面，不存在时为 null
     */
    public static MainActivity getOtherMainActivity(Activity activity) {
        // Compares with equals, so the given activity is skipped and the first other MainActivity
        // or subclass in creation order is returned.
        for (Activity activity1 : activities) {
            if (activity1 instanceof MainActivity && !activity1.equals(activity)) {
                return (MainActivity) activity1;
            }
        }
        return null;
    }

    /**
     * Exact-class match as in getMainActivity; returns a new list in creation order, empty when
     * none exist.
     */
    public static List<Activity> getShortDramaDetailActivities() {
        List<Activity> spiltActivities = new ArrayList<>();
        for (Activity activity : activities) {
            Class<? extends Activity> cls = activity.getClass();
            if (ShortDramaDetailActivity.class == cls) {
                spiltActivities.add(activity);
            }
        }
        return spiltActivities;
    }

    /**
     * 获取当前存在的最上层的 activity
     *
     * @return 获取当前存在的最上层的 activity
     */
    @Override
    public Activity getTopActivity() {
        // Returns the most recently created activity still alive, which is not necessarily the one
        // currently visible or resumed.
        if (!activities.isEmpty()) {
            return activities.get(activities.size() - 1);
        }
        return null;
    }

    @Override
    public void resetSession() {
        if (getTopActivity() != null) {
            // Exits through exitApp, so every tracked activity is finished and all processes are
            // killed; with no activity there is no context to kill from, so it only logs.
            exitApp(getTopActivity());
        } else {
            Logger3.logFormatted(TAG, "exit called no action");
        }
    }

    /**
     * 是否为特殊进程（loading、oapm、cde、guide、dcc），结果会被缓存
     */
    private boolean isSpecialProcess() {
        // Cached after the first call; the process name cannot change during the process's
        // lifetime.
        if (processFlag != Integer.MIN_VALUE) {
            return processFlag == PROCESS_SPECIAL;
        }
        String fullProcessName = ProcessInfoSupplier.INSTANCE.getFullProcessName();
        // Each branch tests whether the full name contains the enum's process name as a substring;
        // an empty or null name falls through to PROCESS_NOT_SPECIAL.
        if (!TextUtils.isEmpty(fullProcessName) && fullProcessName.contains(
                ProcessInfoSupplier.ProcessEnum.LOADING.getProcessName())) {
            processFlag = PROCESS_SPECIAL;
        } else if (!TextUtils.isEmpty(fullProcessName) && fullProcessName.contains(
                ProcessInfoSupplier.ProcessEnum.OAPM.getProcessName())) {
            processFlag = PROCESS_SPECIAL;
        } else if (!TextUtils.isEmpty(fullProcessName) && fullProcessName.contains(
                ProcessInfoSupplier.ProcessEnum.CDE.getProcessName())) {
            processFlag = PROCESS_SPECIAL;
        } else if (!TextUtils.isEmpty(fullProcessName) && fullProcessName.contains(
                ProcessInfoSupplier.ProcessEnum.GUIDE.getProcessName())) {
            processFlag = PROCESS_SPECIAL;
        } else if (!TextUtils.isEmpty(fullProcessName) && fullProcessName.contains(
                ProcessInfoSupplier.ProcessEnum.DCC.getProcessName())) {
            processFlag = PROCESS_SPECIAL;
        } else {
            processFlag = PROCESS_NOT_SPECIAL;
        }
        return processFlag == PROCESS_SPECIAL;
    }

    public static void killAllProcesses(final Context context) {
        int myPid = Process.myPid();
        // getRunningAppProcesses on current Android versions lists only the calling app's
        // processes, which are all killed here.
        final ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);

        final List<ActivityManager.RunningAppProcessInfo> runAppList = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : runAppList) {
            int pid = info.pid;
            if (pid != myPid) {
                Process.killProcess(pid);
            }
        }
        // The own process is killed last so that the loop can finish killing the others first.
        Process.killProcess(myPid);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private Unit initAfterLaunch() {
        // Stores the starting dark mode state before callbacks are registered, so the first
        // updateVideoMode compares against it.
        lastVideoFlag = AppUtilsVideo.isDarkMode(this);
        registerCallbacks();
        RedDotUtil.refreshCachedCount(this, true);
        LaunchInitializer.INSTANCE.onStartup(App.this);
        LaunchInitializer.INSTANCE.startDispatcher();
        LaunchInitializer.INSTANCE.configureConstants();
        // Returns null in place of a Unit value for the Kotlin function type this method is passed
        // as.
        return null;
    }

    private boolean isModeChanged() {
        return modeChanged;
    }

    /**
     * Example: last false and now true sets modeChanged true and stores true; a second call with
     * true again sets modeChanged false.
     */
    private void updateVideoMode() {
        boolean videoFlag = AppUtilsVideo.isDarkMode(this);
        modeChanged = lastVideoFlag != videoFlag;
        lastVideoFlag = videoFlag;
    }

    /** Restarts the app from its launcher entry. */
    @Override
    public void notifyBackground() {
        // With NEW_TASK and CLEAR_TASK set, the launcher activity starts in a fresh task that
        // replaces the existing one.
        Logger3.logDebug(TAG, "App reLaunch");
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            final ComponentName componentName = intent.getComponent();
            // The launcher category and main action are added only when the launch intent names a
            // component.
            if (componentName != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setAction(Intent.ACTION_MAIN);
            }
        }
        // The new launch is started before resetSession(), because it finishes all activities and kills
        // every process of the app.
        startActivity(intent);
        resetSession();
    }

    @NonNull
    @Override
    public String getCurrentPageName() {
        // Always MainActivity's class name, whichever activity is in front.
        return MainActivity.class.getName();
    }

    @NonNull
    @Override
    public Class<?> getLauncherActivityClass() {
        return SplashMcsActivity.class;
    }

    @NonNull
    @Override
    public Class<?> getMainActivityClass() {
        return HtmlDetailActivityN.class;
    }

    @Override
    public boolean isActivityIgnored(@NonNull Activity activity) {
        // Precondition: the activity must be an HtmlDetailActivityN, or the cast throws
        // ClassCastException.
        return ((HtmlDetailActivityN) activity).isHomePress();
    }

    @NonNull
    @Override
    public String getActivityName(@NonNull Activity activity) {
        String text = ((HtmlDetailActivityN) activity).getDetailText();
        // A null detail text is returned as an empty string to keep the NonNull contract.
        return text == null ? "" : text;
    }

    @Override
    public void clearTopActivity() {
        // Only finishes the tracked activities; unlike exitApp, no process is killed.
        finishAllActivities();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (DebugConfig.DEBUG) {
            Logger3.logDebug(TAG, "fontScale= " + newConfig.fontScale);
        }
        // On the first callback lastConfiguration is null, so ConfigProvider is always told of a
        // size change once; later only when width or height in dp differ.
        if (lastConfiguration == null || newConfig.screenWidthDp != lastConfiguration.screenWidthDp
                || newConfig.screenHeightDp != lastConfiguration.screenHeightDp) {
            ConfigProvider.getInstance().onScreenSizeChanged();
        }
        // 首次回调记录当前配置并刷新屏幕尺寸
        if (lastConfiguration == null) {
            // Copies the resources' current configuration rather than newConfig, and leaves
            // configChanged false, so the first callback does not trigger the dialog refresh in
            // onActivityStarted.
            lastConfiguration = new Configuration(getResources().getConfiguration());
            ScreenUtils2.updateDeviceScreenSize();
            ScreenUtils2.updateAppScreenSize();
            super.onConfigurationChanged(newConfig);
            return;
        }
        int diff = lastConfiguration.diff(newConfig);
        // Example: rotating from 360x780 dp to 780x360 dp sets the orientation bit in diff, so
        // both screen sizes are recomputed.
        if ((diff & ActivityInfo.CONFIG_ORIENTATION) != 0 || (diff & ActivityInfo.CONFIG_SCREEN_SIZE) != 0) {
            ScreenUtils2.updateDeviceScreenSize();
            ScreenUtils2.updateAppScreenSize();
        }
        // setTo overwrites the stored copy in place; configChanged is then used up by the next
        // activity start.
        lastConfiguration.setTo(newConfig);
        configChanged = true;
        super.onConfigurationChanged(newConfig);
    }


    private void registerCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                startedCount++;
                activityStarted = true;
                Logger3.logFormatted(TAG, "onActivityStarted:%s,currentTime=%d", activity.getClass().getSimpleName(),
                        SystemClock.elapsedRealtime());
                // Tells TeenDialogManager of a configuration change at most once per change,
                // because the flag is cleared on every start.
                if (configChanged) {
                    TeenDialogManager.INSTANCE.onUiModeChanged();
                }
                configChanged = false;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                onAppResumed(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                onAppStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                trackDestroyedActivity(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                Logger3.logFormatted(TAG, "onActivityPaused:%s,currentTime=%d", activity.getClass().getSimpleName(),
                        SystemClock.elapsedRealtime());
                 // Called on every activity pause with false.
                 VideoLogShowHelper.getInstance().itemAllShowEnd(false);

            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                trackCreatedActivity(activity);
            }
        });
        // Each listener receives the foreground, background and fully background notifications
        // sent from onAppResumed, onAppStopped and trackDestroyedActivity.
        AppStateObserver.registerCallbackOnMainThread(HotSplashController.INSTANCE);
        AppStateObserver.registerCallbackOnMainThread(AppRunningReporter.INSTANCE);
        AppStateObserver.registerCallbackOnMainThread(PageDataProvider.INSTANCE);
        AppStateObserver.registerCallbackOnMainThread(CaVideoDataProvider.INSTANCE);
        AppStateObserver.registerCallbackOnMainThread(AppModelStatUtils.INSTANCE);
        AppStateObserver.registerCallbackOnMainThread(ShortDramaNotificationManager.INSTANCE);
        AppStateObserver.registerCallbackOnMainThread(AppStateListener.INSTANCE);
        AppStateObserver.registerCallbackOnMainThread(AdFreeController.INSTANCE);
    }

    private void setupRxErrorHandler() {
        // Does not replace a handler already set, nor one locked by the hooks; in that case it
        // only logs.
        if (RxErrorHooks.getErrorHandler() != null || RxErrorHooks.isLockdown()) {
            ShortDramaLogger.logErrorMsg(TAG, "setRxJavaErrorHandler getErrorHandler()!=null||isLockdown()");
            return;
        }
        // The installed handler only logs the throwable.
        RxErrorHooks.setErrorHandler(throwable -> {
            logRxError(throwable);
        });
    }

    private static void logRxError(Throwable throwable) throws Exception {
        ShortDramaLogger.logErrorMsg(TAG, "setRxJavaErrorHandler, exception= " + throwable);
    }

    private void setMainProcessForeground(boolean foreground) {
        // Writes only on a real change, so repeated resumes do not rewrite the preference.
        if (this.foreground != foreground) {
            this.foreground = foreground;
            // Only the main process stores its state; apply() writes the preference
            // asynchronously.
            if (ProcessInfoSupplier.INSTANCE.isProcess(ProcessInfoSupplier.ProcessEnum.Main)) {
                SpManager.getPreferences("melvalor_app", 2).edit().putBoolean(
                        "key_is_main_process_foreground", this.foreground).apply();
            }
        }
    }

    private void trackCreatedActivity(Activity activity) {
        Logger3.logFormatted(TAG, "onActivityCreated:%s,currentTime=%d", activity.getClass().getSimpleName(),
                SystemClock.elapsedRealtime());
        // Added before the checks below, so an activity created off the main thread is still
        // tracked when the precondition throws.
        activities.add(activity);

        if (activity instanceof BaseShortDramaActivity) {
            // Lets ShortDramaManager trim the shared list whenever a BaseShortDramaActivity is
            // created.
            ShortDramaManager.instance.trimActivities(activities);
        }

        // checkArgument throws IllegalArgumentException when called off the main thread.
        Preconditions.checkArgument(AppExecutors.isMainThread());
    }

    private void trackDestroyedActivity(Activity activity) {
        Logger3.logFormatted(TAG, "onActivityDestroyed:%s,currentTime=%d", activity.getClass().getSimpleName(),
                SystemClock.elapsedRealtime());
        activities.remove(activity);
        // Fully background means no activity is alive, which is stricter than the background
        // reported when no activity is started.
        if (activities.size() <= 0) {
            AppStateObserver.notifyAppFullyBackground(activity);
        }
    }

    @Nullable
    @Override
    public Activity getCurrentActivity() {
        return getTopActivity();
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

    @Nullable
    @Override
    public FragmentActivity getTopFragmentActivity() {
        return null;
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        addNewTaskFlag(intent);
        // In the DCC process, MULTIPLE_TASK is removed on Android O and above and any options are
        // dropped; outside the main process options are dropped too.
        if (ProcessInfoSupplier.INSTANCE.isDccProcess()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.removeFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
            super.startActivity(intent);
        } else if (!ProcessInfoSupplier.INSTANCE.isMainProcess()) {
            super.startActivity(intent);
        } else {
            super.startActivity(intent, options);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        addNewTaskFlag(intent);
        if (ProcessInfoSupplier.INSTANCE.isDccProcess()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.removeFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
            super.startActivity(intent);
        } else if (!ProcessInfoSupplier.INSTANCE.isMainProcess()) {
            super.startActivity(intent);
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public ComponentName startService(Intent service) {
        // Any exception from starting the service, such as a background start refused by Android O
        // and above, is printed and turned into a null result that callers must handle.
        try {
            return super.startService(service);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Static and never reset, so once enabled it stays on for the life of the process.
     */
    private static boolean exitOnBackground;

    public static void enableExitOnBackground() {
        exitOnBackground = true;
    }

    public static Collection<Activity> getActivities() {
        // Read-only view backed by the live list, so it reflects later adds and removes.
        return Collections.unmodifiableCollection(activities);
    }

    public static Activity getCurrentActivity2() {
        return null;
    }

}
