package com.dalreren.perftest

import android.view.View
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The one MediaInfo a player is given: passes each view attach/detach on to every listener added.
 */
class ListenerHub : MediaInfo {
    private val listeners = CopyOnWriteArrayList<MediaInfo>()

    fun addMediaInfoListener(listener: MediaInfo) {
        listeners.addIfAbsent(listener)
    }

    fun removeMediaInfoListener(listener: MediaInfo) {
        listeners.remove(listener)
    }

    override fun onViewAttached(viewHolder: Any, itemView: View) {
        listeners.forEach { it.onViewAttached(viewHolder, itemView) }
    }

    override fun onViewDetached(viewHolder: Any, itemView: View) {
        listeners.forEach { it.onViewDetached(viewHolder, itemView) }
    }
}
