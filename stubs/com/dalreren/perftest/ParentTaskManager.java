// Stand-in for the app market's external download SDK (client side), which no registry serves: only
// what the app calls. There is no market on this machine, so every request to it fails or finds nothing.
package com.dalreren.perftest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the download task records by package name and tells its status listeners and the
 * per-record {@link Listener}s of every change.
 */
public class ParentTaskManager implements TaskMapProvider {
    protected final DownloadConfig config;
    private final Map<String, DownloadTaskInfo> tasks = new ConcurrentHashMap<>();
    private final List<DownloadStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public ParentTaskManager(DownloadConfig config) {
        this.config = config;
    }

    public void addListener(DownloadStatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removeListener(DownloadStatusListener listener) {
        statusListeners.remove(listener);
    }

    public void add(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(Listener listener) {
        listeners.remove(listener);
    }

    /** How a new record is folded into the one held; the new one replaces it by default. */
    public DownloadTaskInfo merge(DownloadTaskInfo held, DownloadTaskInfo incoming) {
        return incoming;
    }

    /** The records of the given packages, or all records when none is given. */
    public Map<String, DownloadTaskInfo> query(String... keys) {
        Map<String, DownloadTaskInfo> result = new HashMap<>();
        if (keys == null || keys.length == 0) {
            result.putAll(tasks);
        } else {
            for (String key : keys) {
                DownloadTaskInfo info = key == null ? null : tasks.get(key);
                if (info != null) {
                    result.put(key, info);
                }
            }
        }
        return result;
    }

    @Override
    public Map<String, DownloadTaskInfo> queryAll() {
        return query();
    }

    public void put(String key, DownloadTaskInfo info) {
        if (key == null || info == null) {
            return;
        }
        boolean added = !tasks.containsKey(key);
        DownloadTaskInfo merged = merge(tasks.get(key), info);
        tasks.put(key, merged);
        for (DownloadStatusListener l : statusListeners) {
            if (added) {
                l.onTaskAdded(key, merged);
            } else {
                l.onTaskChanged(key, merged);
            }
        }
        notifyChange(merged);
    }

    public void remove(String key) {
        DownloadTaskInfo removed = key == null ? null : tasks.remove(key);
        if (removed != null) {
            for (DownloadStatusListener l : statusListeners) {
                l.onTaskRemoved(key, removed);
            }
        }
    }

    @Override
    public void update(Map<String, DownloadTaskInfo> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        Map<String, DownloadTaskInfo> changed = new HashMap<>();
        for (Map.Entry<String, DownloadTaskInfo> e : map.entrySet()) {
            if (e.getKey() == null || e.getValue() == null) {
                continue;
            }
            DownloadTaskInfo merged = merge(tasks.get(e.getKey()), e.getValue());
            tasks.put(e.getKey(), merged);
            changed.put(e.getKey(), merged);
        }
        for (DownloadStatusListener l : statusListeners) {
            l.onTasksChanged(changed);
        }
        for (DownloadTaskInfo info : changed.values()) {
            notifyChange(info);
        }
    }

    private void notifyChange(DownloadTaskInfo info) {
        for (Listener l : listeners) {
            l.onChange(info);
        }
    }

    /** Every record, as the query helper reads them. */
    public Map<String, DownloadInfo2> getAll() {
        return new HashMap<>(tasks);
    }

    public void put(String key, DownloadInfo2 info) {
        put(key, asTask(info));
    }

    public void updateAll(Map<String, DownloadInfo2> map) {
        if (map == null) {
            return;
        }
        Map<String, DownloadTaskInfo> tasksOf = new HashMap<>();
        for (Map.Entry<String, DownloadInfo2> e : map.entrySet()) {
            tasksOf.put(e.getKey(), asTask(e.getValue()));
        }
        update(tasksOf);
    }

    public void addAll(Map<String, DownloadInfo2> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, DownloadInfo2> e : map.entrySet()) {
            put(e.getKey(), asTask(e.getValue()));
        }
    }

    /** A record under the task manager's name: the same one when it already is, else a copy. */
    private static DownloadTaskInfo asTask(DownloadInfo2 info) {
        if (info == null || info instanceof DownloadTaskInfo) {
            return (DownloadTaskInfo) info;
        }
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setPackageName(info.getPackageName());
        task.setStatus(info.getStatus());
        task.setErrorCode(info.getErrorCode());
        task.setPercent(info.getPercent());
        task.setSpeed(info.getSpeed());
        task.setTotalLength(info.getTotalLength());
        task.setClientTraceId(info.getClientTraceId());
        return task;
    }
}
