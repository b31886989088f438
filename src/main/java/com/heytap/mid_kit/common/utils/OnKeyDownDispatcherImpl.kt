package com.heytap.mid_kit.common.utils

import android.view.KeyEvent
import java.util.concurrent.CopyOnWriteArrayList

class OnKeyDownDispatcherImpl : IOnKeyDownDispatcher {

    private val listeners = CopyOnWriteArrayList<IOnKeyDownDispatcher.OnKeyDownListener>()

    override fun addOnKeyDownListener(listener: IOnKeyDownDispatcher.OnKeyDownListener) {
        listeners.addIfAbsent(listener)
    }

    override fun removeOnKeyDownListener(listener: IOnKeyDownDispatcher.OnKeyDownListener) {
        listeners.remove(listener)
    }

    override fun notifyKeyEvent(event: KeyEvent) {
        for (listener in listeners) {
            listener.onKeyDown(event)
        }
    }
}
