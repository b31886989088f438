package com.heytap.yoli.push.apppush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.heytap.common.livedatabus.LiveDataBus
import z9.AppContextHolder

object AssistantMessageHelper : DefaultLifecycleObserver {

    const val ACTION_RECEIVE_ASSISTANT_MSG = "ACTION_RECEIVE_ASSISTANT_MSG"
    const val KEY_MSG_COUNT = "KEY_MSG_COUNT"
    const val KEY_MSG_TYPE = "KEY_MSG_TYPE"

    const val TYPE_DEFAULT = 0
    const val TYPE_UNREAD = 1

    private var stickyIntent: Intent? = null
    private var receiver: BroadcastReceiver? = null

    /**
     * Registers a runtime receiver that pushes each unread count onto the bus while the owner
     * lives.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null)
                       return
                val action = intent.action
                if (ACTION_RECEIVE_ASSISTANT_MSG == action) {
                    // A missing count is published as 0, which clears the unread tip.
                    val msgCount = intent.getIntExtra(KEY_MSG_COUNT, 0)
                    val msgType = intent.getIntExtra(KEY_MSG_TYPE, -1)
                    LiveDataBus.get().with("event_update_unread_msg_red_tip").value = msgCount
                }
            }
        }
        val filter = IntentFilter(ACTION_RECEIVE_ASSISTANT_MSG)
        // registerReceiver returns the last sticky broadcast for the filter, or null when none
        // exists.
        stickyIntent =
            AppContextHolder.getInstance().context?.registerReceiver(receiver, filter)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Unregistering happens only when a sticky intent was captured at registration and the
        // package manager reports receivers for it; otherwise the receiver stays registered.
        stickyIntent?.let {
            val receivers = AppContextHolder.getInstance().context?.packageManager?.queryBroadcastReceivers(it, 0)
            if (receivers != null && receivers.isNotEmpty() && receiver != null) {
                AppContextHolder.getInstance().context?.unregisterReceiver(receiver)
            }
        }
    }
}
