package com.dalreren.perftest

import androidx.lifecycle.LifecycleOwner

/**
 * A banner that follows its owner's lifecycle (see BannerLifecycleObserverAdapter).
 */
interface Banner {
    fun onStart(owner: LifecycleOwner?)

    fun onPause(owner: LifecycleOwner?)

    fun onStop(owner: LifecycleOwner?)

    fun onDestroy(owner: LifecycleOwner?)
}
