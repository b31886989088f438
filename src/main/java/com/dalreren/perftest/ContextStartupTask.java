/*
 * Startup task that, on start, builds an AppInitializer2 from the stored Context and runs its
 * init.
 */
package com.dalreren.perftest;

import android.content.Context;

public class ContextStartupTask implements StartupTask {
    private final Context context;

    public ContextStartupTask(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
        AppInitializer2 mInitializer = new AppInitializer2(context);
        mInitializer.init();
    }
}
