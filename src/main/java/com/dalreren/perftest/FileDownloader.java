/*
 * Fetches a named file as a ResourceStream on a worker thread.
 */
package com.dalreren.perftest;

import com.bytedance.component.sdk.annotation.WorkerThread;

import java.io.IOException;

public interface FileDownloader {
    @WorkerThread
    ResourceStream download(String file) throws IOException;
}
