package com.dalreren.perftest

import android.content.Context
import android.os.Build

/**
 * Registers the players' app-wide broadcast receivers with the application context, each once.
 */
object PlayerEventRegistry {
    private val registered = mutableSetOf<PlayerReceiver>()

    @JvmStatic
    fun register(receiver: PlayerReceiver) {
        val context = AppContextHolder.getContext() ?: return
        synchronized(registered) {
            if (!registered.add(receiver)) {
                return
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, receiver.filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, receiver.filter)
        }
    }
}
