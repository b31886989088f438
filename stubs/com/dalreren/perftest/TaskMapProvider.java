// Stand-in for the app market's external download SDK (client side), which no registry serves: only
// what the app calls. There is no market on this machine, so every request to it fails or finds nothing.
package com.dalreren.perftest;

import java.util.Map;

/** Reads and updates the whole set of task records. */
public interface TaskMapProvider {
    Map<String, DownloadTaskInfo> queryAll();

    void update(Map<String, DownloadTaskInfo> map);
}
