/*
 * Two callbacks, init and release, each given an Android Context.
 */
package com.dalreren.perftest;

import android.content.Context;

public interface LifecycleHook {
    void init(Context context);

    void release(Context ctx);
}
