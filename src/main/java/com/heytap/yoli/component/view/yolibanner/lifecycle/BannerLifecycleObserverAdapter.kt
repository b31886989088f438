package com.heytap.yoli.component.view.yolibanner.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dalreren.perftest.Banner

/**
 * Passes the owner's start, pause, stop and destroy on to the banner, and stops observing once
 * the owner is destroyed.
 */
class BannerLifecycleObserverAdapter(private val owner: LifecycleOwner, private val banner: Banner) :
    LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> banner.onStart(owner)
            Lifecycle.Event.ON_PAUSE -> banner.onPause(owner)
            Lifecycle.Event.ON_STOP -> banner.onStop(owner)
            Lifecycle.Event.ON_DESTROY -> {
                banner.onDestroy(owner)
                owner.lifecycle.removeObserver(this)
            }
            else -> Unit
        }
    }
}
