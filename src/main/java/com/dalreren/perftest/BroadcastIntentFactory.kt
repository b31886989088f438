/*
 * Builds an IntentSender that, when fired, sends one broadcast with the given action and extras to
 * one explicit receiver class in the caller's app.
 */
package com.dalreren.perftest

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle

object BroadcastIntentFactory {


    fun createIntentSender(
        context: Context, action: String,
        clz: Class<*>,
        extra: Bundle?
    ): IntentSender {


        val broadcastIntent = Intent(action)
        broadcastIntent.component = ComponentName(context, clz)
        if (extra != null) {
            broadcastIntent.putExtras(extra)
        }
        // FLAG_IMMUTABLE is added only when FeatureFlags2 says it is required, while FLAG_ONE_SHOT
        // is always set, so the sender can fire only once.
        val flag = if (FeatureFlags2.isImmutableFlagRequired()) PendingIntent.FLAG_IMMUTABLE or
                PendingIntent.FLAG_ONE_SHOT
        else PendingIntent.FLAG_ONE_SHOT
        val pi =
            PendingIntent.getBroadcast(context, 0, broadcastIntent, flag)
        return pi.intentSender
    }
}
