/*
 * Asks the home-screen launcher to pin a widget for a JavaScript caller and reports the result to
 * registered callbacks. addWidget maps a type string to a provider class. requestPinWidget then
 * checks the OS level and whether a welfare widget is already placed, and builds a broadcast
 * PendingIntent aimed at WelfareWidgetProvider. tryRequestPinAppWidget sends the pin request.
 * Failures and the already-added case are reported at once through notifyResult, but a request
 * that is sent reports nothing here. One shared instance is held by a holder object, so every user
 * shares its callback list.
 */
package com.heytap.yoli.h5.jsinterface.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.sp.SpManager
import com.heytap.yoli.h5.widget.WelfareWidgetProvider
import com.dalreren.perftest.ContextListenerHub

import kotlin.random.Random

class JsWidgetManager {

    /**
     * addWidget matches on toString(), so a caller must pass exactly "WELFARE"; any other string
     * does nothing and fires no callback.
     */
    enum class WidgetType {
        WELFARE
    }

    /**
     * Every registered listener receives every result from the shared instance, whichever caller
     * started the request.
     */
    private var callbacks = mutableListOf<WidgetManagerCallback>()

    private fun <T : AppWidgetProvider> requestPinWidget(
        widgetType: String, providerClazz: Class<T>
    ) {
        val sysVer: Int = Build.VERSION.SDK_INT
        // Pinning widgets needs API 26 (Android 8.0), so older systems fail at once.
        if (sysVer < 26) {
            notifyResult(widgetType, false, "system version below android 8")
            return
        }
        val context = ContextListenerHub.getInstance().appContext
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val pinnedWidgetProvider = ComponentName(context, providerClazz)
        // This checks WelfareWidgetProvider whatever providerClazz is; if any instance is already
        // placed, success is reported without asking the launcher again.
        if (hasAddedWidget()) {
            notifyResult(widgetType, true)
            return
        }
        val pendingIntent: PendingIntent
        // The system sends this broadcast to the provider after the widget is placed, so the
        // provider, not this class, learns of that success.
        val intent = Intent(context, WelfareWidgetProvider::class.java).apply {
            action = "js_interface_add_widget_success"
        }
        // From API 31 a PendingIntent must declare mutability; a mutable intent lets the system
        // add the new widget's id extras.
        val flags = if (sysVer < 31) {
            PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_MUTABLE
        }
        // The request code is random in 1..65534 (the upper bound is exclusive), which mostly
        // gives each request its own PendingIntent.
        pendingIntent = PendingIntent.getBroadcast(context, Random.nextInt(1, 65535), intent, flags)
        tryRequestPinAppWidget(context, pinnedWidgetProvider, pendingIntent, widgetType)
    }

    private fun tryRequestPinAppWidget(
        context: Context?, pinnedWidgetProvider: ComponentName?,
        pendingIntent: PendingIntent?, widgetType: String
    ) {
        // Repeats the level check because the pin APIs below exist only from API 26; a null
        // context also returns without any callback.
        if (Build.VERSION.SDK_INT < 26) {
            return
        }
        context?.let {
            val appWidgetManager =
                AppWidgetManager.getInstance(it)
            try {
                if (appWidgetManager.isRequestPinAppWidgetSupported) {
                    val bundle: Bundle = Bundle().apply {
                        // These two flags go to the launcher in the request's extras bundle, keyed
                        // by the constants in the companion.
                        putBoolean(SKIP_CONFIRM_KEY, true)
                        putBoolean(DIALOG_DISABLE_KEY, true)
                    }
                    appWidgetManager.requestPinAppWidget(
                        pinnedWidgetProvider, bundle, pendingIntent
                    )
                } else {
                    notifyResult(widgetType, false, "widget manager not support")
                }
            } catch (treatAsElse: Exception) {
                // Any exception from the support check or the request becomes onFailure carrying
                // its message, and is also logged.
                notifyResult(widgetType, false, "add widget exception:${treatAsElse.message}")
                ShortDramaLogger.logErrorMsg(TAG, "tryRequestPinAppWidget exception:${treatAsElse.message}")
            }
        }
    }

    fun addWidget(widgetType: String) {
        when (widgetType) {
            WidgetType.WELFARE.toString() -> {
                requestPinWidget(widgetType, WelfareWidgetProvider::class.java)
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread: true calls onSuccess and false calls onFailure on
     * each callback, with message defaulting to null.
     */
    fun notifyResult(widgetType: String, result: Boolean, message: String? = null) {
        callbacks.forEach {
            if (result) {
                it.onSuccess(widgetType)
            } else {
                it.onFailure(widgetType, message)
            }
        }
    }

    fun addCallback(callback: WidgetManagerCallback) {
        // Adding the same callback twice makes it notified twice; remove drops one occurrence per
        // call.
        this.callbacks.add(callback)
    }

    fun removeCallback(callback: WidgetManagerCallback) {
        this.callbacks.remove(callback)
    }

    interface WidgetManagerCallback {
        fun onSuccess(widgetType: String)

        fun onFailure(widgetType: String, message: String?)
    }

    companion object {
        private val TAG = JsWidgetManager::class.java.simpleName
        private const val DIALOG_DISABLE_KEY = "approval_dialog_disable"
        private const val SKIP_CONFIRM_KEY = "SKIP_CONFIRM"
        private const val SP_WIDGET = "welfare_widget"
        private const val KEY_WIDGET_SIZE = "widget_size"

        /**
         * Returns the ids of all placed WelfareWidgetProvider widgets, or an empty array when none
         * are placed.
         */
        private fun getAddedWidgetIds(context: Context): IntArray {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName =
                ComponentName(
                    context,
                    WelfareWidgetProvider::class.java
                )
            return appWidgetManager.getAppWidgetIds(componentName)
        }

        fun hasAddedWidget(): Boolean {
            val context = ContextListenerHub.getInstance().appContext
            val hasWidget = getAddedWidgetIds(context).isNotEmpty()
            ShortDramaLogger.logInfoMsg(TAG, "hasAddedWidget:${hasWidget}")
            return hasWidget
        }

        /**
         * Whether the number of welfare widgets placed changed since the last call (the count is
         * kept in preferences).
         */
        fun isWidgetSizeChange(): Boolean {
            val context = ContextListenerHub.getInstance().appContext
            val size = getAddedWidgetIds(context).size
            val lastSize = SpManager.getInt(SP_WIDGET, KEY_WIDGET_SIZE, 0)
            // The stored count is overwritten before returning, so a repeat call with no change
            // gives false. On the first call the stored default is 0, so one placed widget gives 1
            // != 0, which is true.
            SpManager.putInt(SP_WIDGET, KEY_WIDGET_SIZE, size)
            return size != lastSize
        }

        fun getInstance(): JsWidgetManager {
            // The holder object creates the instance on first access to getInstance.
            return WidgetManagerHolder.MANAGER
        }

        object WidgetManagerHolder {
            val MANAGER = JsWidgetManager()
        }
    }
}
