package com.heytap.yoli.push

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.dalreren.perftest.IoThreadScheduler
import com.dalreren.perftest.MainThreadScheduler
import com.heytap.common.image.ImageManager
import com.heytap.config.business.ConfigReader
import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage
import com.heytap.yoli.push.strategy.imp.NotificationStrategy
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Fetches the pictures a push notification shows (the large icon, and the push image as the big
 * picture) into the message, then hands the message to [onLoaded] on the main thread with whether
 * the notification may use its expanded styles (config "push_notification_auto_expand", on when
 * unset). A picture that fails to load is left null; the notification then falls back to text.
 */
class MessageResourceLoader(
    private val context: Context,
    private val message: VideoPushMessage,
    private val onLoaded: (Context, VideoPushMessage, Boolean) -> Unit
) {

    /** Loads with [images]; nothing is fetched or shown when [showAllowed] (the push switch) is off. */
    fun load(images: ImageManager, showAllowed: Boolean) {
        if (!showAllowed) {
            Log.i(TAG, "load: push switch off, not shown. id:${message.globalId}")
            return
        }
        Single.fromCallable {
            message.bmpLargeIcon = fetch(images, message.largeIcon)
            message.bmpBigPicture = fetch(images, message.appPushImageUrl)
            message
        }
            .subscribeOn(IoThreadScheduler.io())
            .observeOn(MainThreadScheduler.mainThread())
            .subscribe({
                onLoaded(context, it, ConfigReader.getBoolean(NotificationStrategy.KEY_AUTO_EXPAND, true))
            }, {
                Log.w(TAG, "load failed: $it")
            })
    }

    private fun fetch(images: ImageManager, url: String?): Bitmap? {
        if (url.isNullOrEmpty()) return null
        return try {
            images.loadSampleBitmapImage(context, url).timeout(LOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS).blockingGet()
        } catch (e: Exception) {
            Log.w(TAG, "picture not loaded: $url, $e")
            null
        }
    }

    private companion object {
        const val TAG = "Push-ResourceLoader"
        const val LOAD_TIMEOUT_SECONDS = 10L
    }
}
