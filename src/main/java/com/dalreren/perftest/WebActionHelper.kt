package com.dalreren.perftest

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.AlarmClock
import android.provider.CalendarContract
import com.heytap.browser.tools.util.AppUtils
import com.heytap.config.business.h5.DomainWhiteListManager
import com.heytap.config.utils.ShortDramaLogger
import org.json.JSONObject

/**
 * The device actions a web page may ask for: the clock's alarms and the calendar. Each opens the
 * system app's own screen, so the user confirms there; the page's url is logged with the request.
 */
object WebActionHelper {

    private const val TAG = "WebActionHelper"

    /** Opens the clock app's alarm list. */
    @JvmStatic
    fun callAlarm(context: Context, url: String?) {
        start(context, Intent(AlarmClock.ACTION_SHOW_ALARMS), url)
    }

    /** Opens the calendar at the current time. */
    @JvmStatic
    fun showEvent(context: Context, url: String?) {
        val uri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
            .appendPath(System.currentTimeMillis().toString()).build()
        start(context, Intent(Intent.ACTION_VIEW, uri), url)
    }

    /**
     * Opens the calendar's new-event screen filled from [info], a JSON object with title,
     * description, startTime and endTime (milliseconds).
     */
    @JvmStatic
    fun createEvent(context: Context, info: String?, url: String?) {
        val json = parse(info) ?: return
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, json.optString("title"))
            .putExtra(CalendarContract.Events.DESCRIPTION, json.optString("description"))
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, json.optLong("startTime"))
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, json.optLong("endTime"))
        start(context, intent, url)
    }

    /**
     * Opens the clock's new-alarm screen filled from [info], a JSON object with hour, minutes and
     * message.
     */
    @JvmStatic
    fun setAlarm(context: Context, info: String?, url: String?) {
        val json = parse(info) ?: return
        val intent = Intent(AlarmClock.ACTION_SET_ALARM)
            .putExtra(AlarmClock.EXTRA_HOUR, json.optInt("hour"))
            .putExtra(AlarmClock.EXTRA_MINUTES, json.optInt("minutes"))
            .putExtra(AlarmClock.EXTRA_MESSAGE, json.optString("message"))
        start(context, intent, url)
    }

    /** Whether the package is installed; answered to whitelisted pages only. */
    @JvmStatic
    fun isApkInstalled(context: Context, pkgName: String?, url: String?): Boolean {
        if (pkgName.isNullOrEmpty() || !DomainWhiteListManager.isInWhiteList(url)) {
            return false
        }
        return AppUtils.isApkInstalled(context, pkgName)
    }

    private fun parse(info: String?): JSONObject? = try {
        if (info.isNullOrEmpty()) null else JSONObject(info)
    } catch (e: Exception) {
        ShortDramaLogger.logErrorMsg(TAG, "bad action info: ${e.message}")
        null
    }

    private fun start(context: Context, intent: Intent, url: String?) {
        ShortDramaLogger.logInfoMsg(TAG, "${intent.action} from $url")
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ShortDramaLogger.logErrorMsg(TAG, "no app for ${intent.action}")
        }
    }
}
