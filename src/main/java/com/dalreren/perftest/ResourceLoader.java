/*
 * Loads a non-null response for a URL fragment on a worker thread.
 */
package com.dalreren.perftest;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;

public interface ResourceLoader {
    @NonNull
    @WorkerThread
    ResourceResponse loadResource(@NonNull String urlFragment) throws IOException;
}
