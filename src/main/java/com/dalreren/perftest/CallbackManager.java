/*
 * Keeps one shared download task manager that watches for tasks stuck in the PREPARE or STARTED
 * state. Its own status listener funnels every add, change, load and removal into updateActiveTask
 * or updateActiveTasks, which keep activeTasks as the keys of tasks in those two states. While
 * that set is non-empty, a 30-second timeout message is kept pending on a background HandlerThread
 * and restarted on every update. When it fires, TimeoutHandler marks tasks still in PREPARE or
 * STARTED as FAILED and writes them back through update.
 */
package com.dalreren.perftest;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cdo.oaps.api.download.DownloadStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class CallbackManager extends ParentTaskManager {
    /**
     * Each callback only refreshes the active-task set; removals pass null info, so the key is
     * dropped whatever its last status was.
     */
    public DownloadStatusListener statusListener = new DownloadStatusListener() {
        @Override
        public void onTaskRemoved(String key, DownloadTaskInfo downloadTaskInfo) {
            CallbackManager.dispatchTaskChanged(CallbackManager.this, key, null);
        }

        @Override
        public void onTaskChanged(String key, DownloadTaskInfo downloadTaskInfo) {
            CallbackManager.dispatchTaskChanged(CallbackManager.this, key, downloadTaskInfo);
        }

        @Override
        public void onTasksLoaded(Map<String, DownloadTaskInfo> map) {
            CallbackManager.dispatchTasksChanged(CallbackManager.this, map);
        }

        @Override
        public void onTasksRemoved(Map<String, DownloadTaskInfo> map) {
            // Every removed key is mapped to null so updateActiveTasks drops it; a null or empty
            // input still yields an empty map, which only re-evaluates the timer.
            Map removedTasks = new HashMap();
            if (map != null && !map.isEmpty()) {
                for (String key : map.keySet()) {
                    removedTasks.put(key, null);
                }
            }
            CallbackManager.dispatchTasksChanged(CallbackManager.this, removedTasks);
        }

        @Override
        public void onTasksChanged(Map<String, DownloadTaskInfo> map) {
            CallbackManager.dispatchTasksChanged(CallbackManager.this, map);
        }

        @Override
        public void onTaskAdded(String key, DownloadTaskInfo downloadTaskInfo) {
            CallbackManager.dispatchTaskChanged(CallbackManager.this, key, downloadTaskInfo);
        }
    };
    public Handler timeoutHandler = null;
    /**
     * Message code of the timeout; TimeoutHandler.handleMessage checks the same value, 10000, so
     * both must change together.
     */
    public int timeoutMessage = 10000;
    // Keys of tasks that are still preparing or started
    public Set<String> activeTasks = new CopyOnWriteArraySet<>();
    public static Object lock = new Object();
    public static volatile CallbackManager instance;

    // Marks tasks that are still preparing or started when the timeout fires as failed
    public static class TimeoutHandler extends Handler {
        /**
         * getHandler passes the CallbackManager itself, so the timeout reads and writes the
         * manager's own task map.
         */
        public TaskMapProvider provider;

        public TimeoutHandler(Looper looper, TaskMapProvider taskMapProvider) {
            super(looper);
            this.provider = taskMapProvider;
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 10000) {
                Map timedOutTasks = new HashMap();
                Map tasks = this.provider.queryAll();
                if (tasks != null && !tasks.isEmpty()) {
                    for (Object key : tasks.keySet()) {
                        String taskKey = (String) key;
                        DownloadTaskInfo downloadTaskInfo = (DownloadTaskInfo) tasks.get(taskKey);
                        // For example, a task in STARTED becomes FAILED with error code -10004 and
                        // is collected, while finished or failed tasks are left untouched.
                        if (DownloadStatus.PREPARE.index() == downloadTaskInfo.getStatus() || DownloadStatus.STARTED.index() == downloadTaskInfo.getStatus()) {
                            downloadTaskInfo.setStatus(DownloadStatus.FAILED.index());
                            downloadTaskInfo.setErrorCode(-10004);
                            timedOutTasks.put(taskKey, downloadTaskInfo);
                            if (Logger3.isDebugEnabled()) {
                                Logger3.debug("oaps_sdk_download", "timeout: " + downloadTaskInfo.toString());
                            }
                        }
                    }
                }
                // Written back only when at least one task timed out.
                if (!timedOutTasks.isEmpty()) {
                    this.provider.update(timedOutTasks);
                }
            }
        }
    }

    /**
     * Double-checked locking; instance is volatile, so a thread that sees it non-null also sees
     * the constructed object.
     */
    public static CallbackManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CallbackManager();
                }
            }
        }
        return instance;
    }

    /**
     * The first call starts a HandlerThread and binds the handler to its looper, so timeout
     * handling runs off the caller's thread; the lock keeps concurrent first calls from starting
     * two threads.
     */
    public final Handler getHandler() {
        synchronized (lock) {
            if (this.timeoutHandler == null) {
                HandlerThread handlerThread = new HandlerThread("oaps_download");
                handlerThread.start();
                this.timeoutHandler = new TimeoutHandler(handlerThread.getLooper(), this);
            }
            return this.timeoutHandler;
        }
    }

    /**
     * Returns a new empty info when source is null, ignoring target; otherwise copies seven fields
     * into target, creating it if null, and returns it.
     */
    public DownloadTaskInfo copyTaskInfo(DownloadTaskInfo target, DownloadTaskInfo source) {
        if (source == null) {
            return new DownloadTaskInfo();
        }
        if (target == null) {
            target = new DownloadTaskInfo();
        }
        target.setPackageName(source.getPackageName());
        target.setStatus(source.getStatus());
        target.setErrorCode(source.getErrorCode());
        target.setPercent(source.getPercent());
        target.setSpeed(source.getSpeed());
        target.setTotalLength(source.getTotalLength());
        target.setClientTraceId(source.getClientTraceId());
        return target;
    }

    /**
     * Example: with activeTasks {b}, the map {a: STARTED, b: null} leaves {a} and restarts the
     * timeout 30 seconds from now; a map whose tasks have all finished empties the set and cancels
     * it.
     */
    public final void updateActiveTasks(Map<String, DownloadTaskInfo> map) {
        if (!(map == null || map.isEmpty())) {
            for (String key : map.keySet()) {
                DownloadTaskInfo downloadTaskInfo = map.get(key);
                if (downloadTaskInfo != null) {
                    if (DownloadStatus.PREPARE.index() == downloadTaskInfo.getStatus() || DownloadStatus.STARTED.index() == downloadTaskInfo.getStatus()) {
                        this.activeTasks.add(key);
                    } else {
                        this.activeTasks.remove(key);
                    }
                } else if (!TextUtils.isEmpty(key)) {
                    this.activeTasks.remove(key);
                }
            }
        }
        // Runs even for a null or empty map, so a pending timeout is cancelled once nothing is
        // active.
        if (this.activeTasks.size() > 0) {
            scheduleTimeout();
        } else {
            cancelTimeout();
        }
    }

    public final void updateActiveTask(String key, DownloadTaskInfo downloadTaskInfo) {
        if (downloadTaskInfo != null) {
            if (DownloadStatus.PREPARE.index() == downloadTaskInfo.getStatus() || DownloadStatus.STARTED.index() == downloadTaskInfo.getStatus()) {
                this.activeTasks.add(key);
            } else {
                this.activeTasks.remove(key);
            }
        } else if (!TextUtils.isEmpty(key)) {
            this.activeTasks.remove(key);
        }
        if (this.activeTasks.size() > 0) {
            scheduleTimeout();
        } else {
            cancelTimeout();
        }
    }

    public CallbackManager() {
        super(new DownloadConfig());
        // Seeds activeTasks from the stored tasks before the listener is registered, so tasks
        // already running at creation get a timeout; this also starts the handler thread.
        this.statusListener.onTasksLoaded(queryAll());
        addListener(this.statusListener);
    }

    public final void cancelTimeout() {
        Handler handler = getHandler();
        if (handler.hasMessages(this.timeoutMessage)) {
            handler.removeMessages(this.timeoutMessage);
        }
    }

    /**
     * Removing before sending keeps at most one timeout pending and restarts the countdown;
     * changes at 0 s and 20 s make it fire at 50 s.
     */
    public final void scheduleTimeout() {
        Handler handler = getHandler();
        if (handler.hasMessages(this.timeoutMessage)) {
            handler.removeMessages(this.timeoutMessage);
        }
        handler.sendMessageDelayed(handler.obtainMessage(this.timeoutMessage), 30000);
    }

    @Override
    public DownloadTaskInfo merge(DownloadTaskInfo target, DownloadTaskInfo source) {
        return copyTaskInfo(target, source);
    }

    @Override
    public Map<String, DownloadTaskInfo> query(String... keys) {
        return super.query(keys);
    }

    public static void dispatchTaskChanged(CallbackManager callbackManager, String key, DownloadTaskInfo downloadTaskInfo) {
        callbackManager.updateActiveTask(key, downloadTaskInfo);
    }

    public static void dispatchTasksChanged(CallbackManager callbackManager, Map map) {
        callbackManager.updateActiveTasks(map);
    }
}
