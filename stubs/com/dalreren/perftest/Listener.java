// Stand-in for the app market's external download SDK (client side), which no registry serves: only
// what the app calls. There is no market on this machine, so every request to it fails or finds nothing.
package com.dalreren.perftest;

/** Hears a change of one package's download record. */
public interface Listener {
    void onChange(DownloadTaskInfo info);
}
