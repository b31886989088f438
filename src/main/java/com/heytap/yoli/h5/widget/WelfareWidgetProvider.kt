/*
 * An AppWidgetProvider for the welfare home-screen widget. On update, each widget id whose
 * registered provider class is exactly this class gets a layout whose root click opens the main
 * activity at the reward tab. On a broadcast with action js_interface_add_widget_success, it
 * reports success for the WELFARE type to JsWidgetManager. The provider class is found by looking
 * up the widget's AppWidgetProviderInfo and loading its class name by reflection.
 */
package com.heytap.yoli.h5.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.component.stat.bean.WidgetStatParams
import com.heytap.yoli.h5.jsinterface.widget.JsWidgetManager
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3
import com.melvalor.drama.R

class WelfareWidgetProvider : AppWidgetProvider() {

    companion object {
        private val TAG = WelfareWidgetProvider::class.java.simpleName
        private const val mainActivityClassName = "com.heytap.yoli.maintabact.MainMcsActivity"
    }

    /**
     * Returns null when the manager is null, when the id has no provider info, or when the class
     * cannot be loaded. A loaded class that is not an AppWidgetProvider makes asSubclass throw
     * ClassCastException, which is not caught here.
     */
    private fun getProviderClass(appWidgetId: Int, appWidgetManager: AppWidgetManager?): Class<out AppWidgetProvider>? {
        val providerInfo = appWidgetManager?.getAppWidgetInfo(appWidgetId)
        return providerInfo?.let {
            try {
                Class.forName(it.provider.className).asSubclass(AppWidgetProvider::class.java)
            } catch (e: ClassNotFoundException) {
                ShortDramaLogger.logErrorMsg(TAG, "Failed to find AppWidgetProvider class: ${e.message}")
                null
            }
        }
    }

    /**
     * 创建进入主应用福利tab的 PendingIntent
     */
    private fun createMainPendingIntent(): PendingIntent {
        val intent = Intent()
        // The explicit class name is resolved against the app context from ContextListenerHub, not
        // against the receiver's context.
        intent.setClassName(ContextListenerHub.getInstance().getContext(), mainActivityClassName)
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(
            Uri.parse("melvalor://melvalor.com/main/tab?tabType=" + TabTypeHelper.TabType.REWARD.type)
                .buildUpon().toString()
        )

        // Android 12 and above require a mutability flag on a PendingIntent. FLAG_UPDATE_CURRENT
        // replaces the extras of an existing matching one.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        intent.putExtra(
            "widget_stat_params",
            WidgetStatParams(1, LinkedHashMap())
        )
        // Request code 0 and an identical intent mean every widget shares the same PendingIntent.
        return PendingIntent.getActivity(ContextListenerHub.getInstance().getContext(), 0, intent, flag)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The base class dispatches the standard widget broadcasts, such as update, before the
        // custom action is checked.
        super.onReceive(context, intent)
        intent?.let {
            when (it.action) {
                "js_interface_add_widget_success" -> {
                    Logger3.info(TAG, "onReceive: add_widget_success")
                    JsWidgetManager.getInstance().notifyResult(JsWidgetManager.WidgetType.WELFARE.toString(), true)
                }
            }
        }
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        // A null id array does nothing. With a null manager, isWelfareWidget returns false, so no
        // id is updated.
        appWidgetIds?.forEach { appWidgetId ->
            if (!isWelfareWidget(appWidgetId, appWidgetManager)) {
                // Ids that are not welfare widgets are skipped; the remaining ids are still
                // updated.
                return@forEach
            }
            val remoteViews = RemoteViews(context?.packageName, R.layout.widget_welfare_layout)
            remoteViews.setOnClickPendingIntent(R.id.layout_widget, createMainPendingIntent())
            appWidgetManager?.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    private fun isWelfareWidget(appWidgetId: Int, appWidgetManager: AppWidgetManager?): Boolean {
        // Compares Class objects for equality, so a subclass registered as its own provider does
        // not count as a welfare widget.
        return WelfareWidgetProvider::class.java == getProviderClass(appWidgetId, appWidgetManager)
    }
}
