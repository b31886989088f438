/*
 * Lifecycle callbacks with empty default bodies, so implementers override only the events they
 * need; each callback also receives an Int lifecycle value.
 */
package com.dalreren.perftest

import androidx.lifecycle.LifecycleOwner

/**
 * 生命周期接口
 */
interface LifecycleStateListener {
    fun onCreate(owner: LifecycleOwner, lifecycle: Int) {}

    fun onStart(owner: LifecycleOwner, lifecycle: Int) {}

    fun onResume(owner: LifecycleOwner, lifecycle: Int) {}

    fun onPause(owner: LifecycleOwner, lifecycle: Int) {}

    fun onStop(owner: LifecycleOwner, lifecycle: Int) {}

    fun onDestroy(owner: LifecycleOwner, lifecycle: Int) {}
}
