// Stand-in for the app market's external download SDK (client side), which no registry serves: only
// what the app calls. There is no market on this machine, so every request to it fails or finds nothing.
package com.dalreren.perftest;

/** The name the task manager and the download listeners give a {@link DownloadInfo2}. */
public class DownloadTaskInfo extends DownloadInfo2 {
}
