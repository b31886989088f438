package com.heytap.yoli.shortcut.core

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.dalreren.perftest.CollectReportCallback
import com.dalreren.perftest.CollectionController
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The app's home-screen shortcuts on top of ShortcutManagerCompat: pinned shortcuts (asked of the
 * launcher, which answers through a broadcast once the user accepts) and dynamic ones.
 */
object Shortcut {
    private const val TAG = "Shortcut"
    private const val EXTRA_ID = "shortcut_id"
    private const val EXTRA_LABEL = "shortcut_label"

    /** Hears that the launcher pinned a shortcut this app asked for. */
    interface Callback {
        fun onShortcutAdded(id: String, label: String)
    }

    private val callbacks = CopyOnWriteArraySet<Callback>()

    @Volatile
    private var receiverRegistered = false

    private val appContext: Context
        get() = ContextListenerHub.getInstance().context

    private fun pinnedAction(context: Context) = context.packageName + ".action.SHORTCUT_PINNED"

    private val pinnedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getStringExtra(EXTRA_ID) ?: return
            val label = intent.getStringExtra(EXTRA_LABEL) ?: ""
            Logger3.i(TAG, "pinned $id")
            callbacks.forEach { it.onShortcutAdded(id, label) }
        }
    }

    @JvmStatic
    fun addCallback(callback: Callback) {
        callbacks.add(callback)
    }

    @JvmStatic
    fun removeCallback(callback: Callback) {
        callbacks.remove(callback)
    }

    /** Whether the launcher takes pin requests from apps. */
    @JvmStatic
    fun isSupported(context: Context): Boolean = ShortcutManagerCompat.isRequestPinShortcutSupported(context)

    @JvmStatic
    fun isRequestPinSupported(): Boolean = isSupported(appContext)

    /** The launcher lets this app add shortcuts (a refused launcher answers no to pin requests). */
    @JvmStatic
    fun hasPermission(context: Context): Boolean = isSupported(context)

    /** A shortcut with this id, or on launchers that keep no ids this label, is on the home screen. */
    @JvmStatic
    fun exists(id: String, label: String): Boolean {
        return try {
            ShortcutManagerCompat.getShortcuts(appContext, ShortcutManagerCompat.FLAG_MATCH_PINNED)
                .any { it.id == id || (label.isNotEmpty() && it.shortLabel.toString() == label) }
        } catch (e: Exception) {
            Logger3.w(TAG, "pinned shortcuts unreadable: ${e.message}")
            false
        }
    }

    @JvmStatic
    fun isPinned(id: String, label: String): Boolean = exists(id, label)

    /**
     * Asks the launcher to pin the shortcut. Without the launcher's consent the action hears
     * reportEvent (to explain how to allow it); otherwise the request goes out, the action hears
     * startCollection, and the callbacks hear onShortcutAdded once the launcher pinned it. An
     * already pinned shortcut is only updated when updateIfExists is set.
     */
    @JvmStatic
    fun requestPinShortcut(context: Context, info: ShortcutInfoCompat, updateIfExists: Boolean, action: CollectionController?) {
        val label = info.shortLabel.toString()
        if (exists(info.id, label)) {
            if (updateIfExists) {
                ShortcutManagerCompat.updateShortcuts(context, listOf(info))
            }
            callbacks.forEach { it.onShortcutAdded(info.id, label) }
            return
        }
        val report = object : CollectReportCallback {}
        if (!hasPermission(context)) {
            action?.reportEvent(context, 0, report)
            return
        }
        registerReceiver()
        val result = Intent(pinnedAction(context)).setPackage(context.packageName)
            .putExtra(EXTRA_ID, info.id)
            .putExtra(EXTRA_LABEL, label)
        val pending = PendingIntent.getBroadcast(context, info.id.hashCode(), result,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        if (ShortcutManagerCompat.requestPinShortcut(context, info, pending.intentSender)) {
            action?.startCollection(context, context is Activity, 0, report)
        } else {
            action?.reportEvent(context, 0, report)
        }
    }

    private fun registerReceiver() {
        if (receiverRegistered) return
        synchronized(this) {
            if (receiverRegistered) return
            val filter = IntentFilter(pinnedAction(appContext))
            if (Build.VERSION.SDK_INT >= 33) {
                appContext.registerReceiver(pinnedReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                appContext.registerReceiver(pinnedReceiver, filter)
            }
            receiverRegistered = true
        }
    }

    @JvmStatic
    fun setDynamicShortcuts(context: Context, shortcuts: List<ShortcutInfoCompat>) {
        ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts)
    }

    @JvmStatic
    fun removeAllDynamicShortcuts(context: Context) {
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)
    }

    /** Opens the app's page in the system settings, where its home-screen permission is set. */
    @JvmStatic
    fun openPermissionSetting(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger3.w(TAG, "no settings page: ${e.message}")
        }
    }
}
