// Stand-in for the app market's external download SDK (client side), which no registry serves: only
// what the app calls. There is no market on this machine, so every request to it fails or finds nothing.
package com.dalreren.perftest;

import java.util.Map;

/** Hears changes to the task records a {@link ParentTaskManager} holds. */
public interface DownloadStatusListener {
    void onTaskAdded(String key, DownloadTaskInfo info);

    void onTaskChanged(String key, DownloadTaskInfo info);

    void onTaskRemoved(String key, DownloadTaskInfo info);

    void onTasksLoaded(Map<String, DownloadTaskInfo> map);

    void onTasksChanged(Map<String, DownloadTaskInfo> map);

    void onTasksRemoved(Map<String, DownloadTaskInfo> map);
}
