/*
 * Coordinates app startup: callers queue tasks for named launch phases, and each phase callback
 * drains its queue in priority order, then logs how long the drain took. One shared instance owns
 * the queues, a cache of lazily built modules, and the base and splash timestamps in StartupMarks.
 * onCreate and onSplashCreate set those timestamps, and later callbacks subtract from them.
 * scheduleModule fans one module class out to seven phase queues, so the module is built on the
 * first of those phases to run and reused by the rest. The other callbacks only mark launch timers
 * or open and close paired boot-timer sections.
 */
package com.dalreren.perftest;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.PriorityQueue;

public class AppInitiator implements AppLifecycle {
    private static final String TAG = "AppInitiator";

    /**
     * Volatile so the double-checked lock in getInstance never hands out a reference to a partly
     * constructed instance.
     */
    private static volatile AppInitiator instance;
    /**
     * Built modules keyed by class; initModule removes an entry whose init threw, so a stored
     * module has finished init.
     */
    private final HashMap<Class<? extends AppModule>, AppModule> modules = new HashMap<>();
    /**
     * Each queue belongs to one phase callback and is emptied in Task's natural order;
     * appCreateTasks, for example, runs only through onAppCreateBegin.
     */
    private final PriorityQueue<Task> appCreateTasks = new PriorityQueue<>();
    private final PriorityQueue<Task> splashCreateTasks = new PriorityQueue<>();
    private final PriorityQueue<Task> splashNetworkTasks = new PriorityQueue<>();
    private final PriorityQueue<Task> createViewTasks = new PriorityQueue<>();
    private final PriorityQueue<Task> appCreateEndTasks = new PriorityQueue<>();
    private final PriorityQueue<Task> privacyAllowedTasks = new PriorityQueue<>();
    /**
     * Drained by onMainTabCreate, not on a timer; postDelayed fills it.
     */
    private final PriorityQueue<Task> delayedTasks = new PriorityQueue<>();
    private final PriorityQueue<Task> idleTasks = new PriorityQueue<>();
    /**
     * Filled by postModule and drained by onDataReady.
     */
    private final PriorityQueue<Task> moduleTasks = new PriorityQueue<>();
    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * singleton; that thread must have one, or construction throws.
     */
    private final Handler handler = new Handler();
    /**
     * Makes onIdle arm its delayed idle handler at most once per instance.
     */
    private boolean idleCallbackScheduled = false;
    private volatile boolean tabLoading = true;
    /** When the splash ad was shown (elapsed realtime); 0 while none is on screen. */
    private long adShownTime;

    public static AppInitiator getInstance() {
        // The second null check inside the lock stops two threads that both saw null from building
        // two instances.
        if (instance == null) {
            synchronized (AppInitiator.class) {
                if (instance == null) {
                    instance = new AppInitiator();
                }
            }
        }
        return instance;
    }

    @Nullable
    private AppModule initModule(Class<? extends AppModule> clazz) {
        // Builds and inits a module only on its first request; later calls for the same class
        // return the cached object without calling init again.
        if (!modules.containsKey(clazz)) {
            try {
                AppModule module = clazz.newInstance();
                modules.put(clazz, module);
                module.init(ContextListenerHub.getInstance().getContext());
            } catch (Exception e) {
                // Drops the half-built module, so this call returns null and the next request
                // retries construction and init.
                modules.remove(clazz);
                Logger3.error("AppInitiator", "init module error!", e);
            }
        }
        return modules.get(clazz);
    }


    /**
     * Each runModuleOn helper fetches or builds the module and skips the phase without error when
     * building it failed.
     */
    private void runModuleOnCreate(Class clazz) {
        AppModule module = initModule(clazz);
        if (module == null) {
            return;
        }
        module.onCreate(ContextListenerHub.getInstance().getContext());
    }

    private void runModuleOnNetwork(Class clazz) {
        AppModule module = initModule(clazz);
        if (module == null) {
            return;
        }
        module.onNetworkAllowed(ContextListenerHub.getInstance().getContext());
    }

    private void runModuleOnPrivacy(Class clazz) {
        AppModule module = initModule(clazz);
        if (module == null) {
            return;
        }
        module.onPrivacyAllowed(ContextListenerHub.getInstance().getContext());
    }

    private void runModuleOnMainTab(Class clazz) {
        AppModule module = initModule(clazz);
        if (module == null){
            return;
        }
        module.onMainTabCreate(ContextListenerHub.getInstance().getContext());
    }

    private void runModuleOnIdle(Class clazz) {
        AppModule module = initModule(clazz);
        if (module == null){
            return;
        }
        module.onIdle();
    }

    private void runModuleOnSplash(Class clazz) {
        AppModule module = initModule(clazz);
        if (module == null){
            return;
        }
        module.onSplashCreate(ContextListenerHub.getInstance().getContext());
    }

    private void runModuleOnAppCreate(Class clazz) {
        AppModule module  = initModule(clazz);
        if (module == null){
            return;
        }
        module.onAppCreate(ContextListenerHub.getInstance().getContext());
    }

    /**
     * Runs every task in the queue once, polling until it is empty; a task that throws stops the
     * drain and leaves the unpolled tasks queued.
     */
    private void drainQueue(PriorityQueue<Task> queue) {
         List<Task> repeatTasks = new ArrayList<Task>();
         while(true) {
             Task task = queue.poll();
             if (task == null) {
                 break;
             }
             task.runnable.run();
             // Repeat tasks are set aside rather than re-added at once, because re-adding inside
             // the loop would poll them again and the queue would never empty.
             if (task.repeat) {
                 repeatTasks.add(task);
             }
         }
         // Puts repeat tasks back so the next drain of this queue runs them again; one-shot tasks
         // are gone.
         queue.addAll(repeatTasks);
    }

    @Override
    public void onViewCreated(@Nullable Object cookie) {
        // Closes the section opened in onViewCreateBegin.
        BootTimer.INSTANCE.endSectionA("LongVideo.RvCreateView",null, true);
        LaunchTimer.finalizeRecord(cookie);
    }

    @Override
    public void onSplashCreate() {
        long timestamp = System.currentTimeMillis();
        LaunchTimer.markWindowShown();
        long realTime = SystemClock.elapsedRealtime();
        StartupMarks.setSplashTime(realTime);
        StartupMarks.recordContext(ContextListenerHub.getInstance().getContext());
        // Time from app onCreate to splash: a base time of 1000 and a splash time of 1600 give 600
        // ms. This needs onCreate to have set the base first.
        long delta = StartupMarks.splashTime - StartupMarks.baseTime;
        StartupMarks.logSplashDuration(ContextListenerHub.getInstance().getContext(), delta);
        drainQueue(splashCreateTasks);
        logDuration("onSplashCreate",timestamp);
    }

    @Override
    public void onDataReady() {
        long timestamp = System.currentTimeMillis();
        LaunchTimer.markDataReady();
        long realTime = SystemClock.elapsedRealtime();
        // Measured from the splash mark, so onSplashCreate must have run earlier.
        long deltaSplash = realTime - StartupMarks.splashTime;
        StartupMarks.logDataReadyDuration(ContextListenerHub.getInstance().getContext(), deltaSplash);
        // Module onCreate callbacks queued by scheduleModule run here.
        drainQueue(moduleTasks);
        logDuration("onAppCreateBegin", timestamp);
    }

    @Override
    public void onAttachStart() {
        // Opens the attach section that onAttachEnd closes.
        LaunchTimer.markSetup();
        BootTimer bootTimer = BootTimer.INSTANCE;
        bootTimer.initLaunchTime();
        bootTimer.beginSectionAlways("App.attachBaseContext",true);
    }

    /** Whether the main tabs are still loading; MainActivity clears it when a tab result arrives. */
    public boolean isTabLoading() {
        return tabLoading;
    }

    public void setTabLoading(boolean tabLoading) {
        this.tabLoading = tabLoading;
    }

    @Override
    public void onMainTabLoaded(boolean isFromCache) {
        BootTimer.INSTANCE.endSectionAlways("MainTabActivity.loadTab","isCache= "+isFromCache,false);
        LaunchTimer.markLoad();
    }

    @Override
    public void onPrivacyAllowedAsync() {
        // Debug builds fail fast when called on the main thread; release builds drain the queue on
        // whatever thread calls them.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (BuildConfigReader.DEBUG) {
                throw new IllegalStateException("do not call onAppInitPrivacyAllowedAsync on main thread");
            }
        }
        long initTime = System.currentTimeMillis();
        drainQueue(privacyAllowedTasks);
        logDuration("onAppInitPrivacyAllowed",initTime);
    }

    @Override
    public void onIdle() {
        long realTime = SystemClock.elapsedRealtime();
        long delta = realTime - StartupMarks.baseTime;
        StartupMarks.logIdleDuration(ContextListenerHub.getInstance().getContext(), delta);
        drainQueue(idleTasks);
        // Only the first onIdle arms the callback; later calls just drain idleTasks.
        if (!idleCallbackScheduled) {
            handler.postDelayed(new Runnable() {
                private boolean checkIdle() {
                    // Drains appCreateTasks at the first idle moment after the 10-second delay;
                    // returning false unregisters this idle handler, so it fires once.
                    onAppCreateBegin();
                    return false;
                }
                @Override
                public void run() {
                    // Runs on the handler's thread, so the idle handler joins that thread's
                    // message queue.
                    Looper.myQueue().addIdleHandler(this::checkIdle);
                }
            },10000);
            idleCallbackScheduled = true;
        }
    }

    @Override
    public void onAppCreateBegin() {
        long startTime = System.currentTimeMillis();
        drainQueue(appCreateTasks);
        logDuration("onAppCreateBegin", startTime);
    }

    @Override
    public void onMainTabCreate() {
        long startTime = System.currentTimeMillis();
        long realTime = SystemClock.elapsedRealtime();
        long delta = realTime - StartupMarks.baseTime;
        StartupMarks.logMainTabDuration(ContextListenerHub.getInstance().getContext(), delta);
        drainQueue(delayedTasks);
        logDuration("onMainTabCreate", startTime);
    }

    @Override
    public void onSplashNetworkAllowed() {
        long startTime = System.currentTimeMillis();
        drainQueue(splashNetworkTasks);
        logDuration("onSplashNetworkAllowed", startTime);
    }

    @Override
    public void onMainTabInit() {
        // Opens the section that onMainTabLoaded closes with the cache flag.
        BootTimer.INSTANCE.beginSectionAlways("MainTabActivity.loadTab", false);
        LaunchTimer.markInit();
    }

    @Override
    public void scheduleModule(Class<? extends AppModule> clazz) {
        // All seven use priority 100 and run once: onAppCreate at onAppCreateEnd, privacy at
        // onPrivacyAllowedAsync, splash at onSplashCreate, network at onSplashNetworkAllowed,
        // module onCreate at onDataReady, main tab at onMainTabCreate and idle at onIdle.
        postAppCreateEnd(()->runModuleOnAppCreate(clazz),100);
        postPrivacyAllowed(()->runModuleOnPrivacy(clazz),100);
        postSplashCreate(()->runModuleOnSplash(clazz),100,false);
        postSplashNetwork(()->runModuleOnNetwork(clazz),100);
        postModule(()->runModuleOnCreate(clazz),100,false);
        postDelayed(()->runModuleOnMainTab(clazz),100,false);
        postIdle(()->runModuleOnIdle(clazz),100,false);
    }

    @Override
    public void onAppCreateEnd() {
        long startTime = System.currentTimeMillis();
        drainQueue(appCreateEndTasks);
        logDuration("onAppCreateEnd", startTime);
    }

    @Override
    public void onCreate() {
        long currentTime = SystemClock.elapsedRealtime();
        long startTime = System.currentTimeMillis();
        Logger3.info(TAG, "onCreate enter.time=" + currentTime);
        // Base time that the splash, idle, main-tab and stage marks subtract from.
        StartupMarks.setBaseTime(currentTime);
        // Runs tasks added through postCreateView.
        drainQueue(createViewTasks);
        logDuration("onAppCreateBegin", startTime);
    }

    /** Splash stage marks: each logs how long after the app start the splash reached the stage. */
    public void markSetupContent() {
        logSinceStart("splash setupContent");
    }

    public void markEnterMain() {
        logSinceStart("splash enterMain");
    }

    public void markAdLoaded() {
        logSinceStart("splash adLoaded");
    }

    public void markAdShown() {
        // Stored for markAdDismissed to compute how long the ad stayed up.
        adShownTime = SystemClock.elapsedRealtime();
        logSinceStart("splash adShown");
    }

    /** Also saves how long the splash ad was on screen, when its show was marked. */
    public void markAdDismissed() {
        logSinceStart("splash adDismissed");
        // Zero means no show was marked, so a dismiss without a prior show saves nothing.
        // Resetting to 0 keeps a second dismiss from saving again. An ad shown at 5000 and
        // dismissed at 8200 saves 3200 ms.
        if (adShownTime > 0) {
            StartupMarks.saveSplashShowDuration(SystemClock.elapsedRealtime() - adShownTime);
            adShownTime = 0;
        }
    }

    private void logSinceStart(String stage) {
        // Uses the monotonic elapsed clock, matching the base time set in onCreate.
        Logger3.info(TAG, stage + " since app start: " + (SystemClock.elapsedRealtime() - StartupMarks.baseTime));
    }

    private void logDuration(String callToAction, long startTime) {
        // Wall-clock difference between the callback's start and now, so it covers only the
        // callback's own drain and logging.
        long duration = System.currentTimeMillis() - startTime;
        Logger3.info(TAG, callToAction + " duration: " + duration);
    }

    @Override
    public void postSplashCreate(Runnable runnable, int priority, boolean isRepeat) {
        this.splashCreateTasks.add(new Task(runnable, priority, isRepeat));
    }

    @Override
    public void onViewCreateBegin() {
        BootTimer.INSTANCE.beginSectionA("LongVideo.RvCreateView",true);
    }

    @Override
    public void postAppCreate(Runnable runnable, int priority) {
        // These tasks run whenever onAppCreateBegin is called, including from the idle handler
        // armed in onIdle; they never repeat.
        this.appCreateTasks.add(new Task(runnable, priority, false));
    }

    @Override
    public void onLoad() {
        LaunchTimer.markLoad();
    }

    @Override
    public void onFinish() {
        LaunchTimer.markFinish();
    }

    @Override
    public void postPrivacyAllowed(Runnable runnable, int priority) {
        this.privacyAllowedTasks.add(new Task(runnable, priority, false));

    }

    @Override
    public void postSplashNetwork(Runnable runnable, int priority) {
        this.splashNetworkTasks.add(new Task(runnable, priority, false));
    }

    @Override
    public void postModule(Runnable runnable, int priority, boolean isRepeat) {
        this.moduleTasks.add(new Task(runnable, priority, isRepeat));
    }

    @Override
    public void postAppCreateEnd(Runnable runnable, int priority) {
        this.appCreateEndTasks.add(new Task(runnable, priority, false));
    }

    @Override
    public void onAttachEnd() {
        BootTimer.INSTANCE.endSectionAlways("App.attachBaseContext",null, true);
    }

    @Override
    public void onResume() {
        LaunchTimer.markResume();
    }

    @Override
    public void onReady() {
        LaunchTimer.markReady();
    }

    @Override
    public void postIdle(Runnable runnable, int priority, boolean isRepeat) {
        this.idleTasks.add(new Task(runnable, priority,isRepeat));
    }

    @Override
    public void onFirstDraw() {
        LaunchTimer.markFirstDraw();
    }

    @Override
    public void postDelayed(Runnable runnable, int priority, boolean isRepeat) {
        this.delayedTasks.add(new Task(runnable,priority,isRepeat));
    }

    @Override
    public void onLaunchEnd() {
        LaunchTimer.markLaunchEnd();
    }

    @Override
    public void postCreateView(Runnable runnable, int priority) {
        // Run by onCreate, right after the base time is set.
        this.createViewTasks.add(new Task(runnable, priority, false));
    }
}
