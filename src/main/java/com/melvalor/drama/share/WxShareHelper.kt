/*
 * Shares a web page link with a logo thumbnail to a WeChat chat or the timeline. shareHtml loads
 * the logo on the IO dispatcher, compresses it on the default dispatcher, then passes the bytes to
 * shareText inside a main-dispatcher scope. shareText needs a non-empty title and URL, wraps the
 * URL in a WXWebpageObject and calls realShare. realShare builds the API from ShareConfig.appId,
 * so that must be set before any share; it checks that WeChat is installed, trims the text,
 * attaches the thumbnail and sends the request.
 */
package com.melvalor.drama.share

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.Toast

import com.heytap.common.image.ImageManager
import com.heytap.common.utils.getLimitString
import com.heytap.common.utils.toast.ToastEx
import com.dalreren.perftest.BitmapCompressor
import com.dalreren.perftest.CoroutineBuilders
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.Logger2
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.coroutines.CoroutineScope

object WxShareHelper {

    private const val TAG = "WxShareHelper"
    private const val MAX_TITLE_LENGTH = 512
    private const val MAX_DESCRIPTION_LENGTH = 1024
    /**
     * Byte target for the compressed thumbnail: 32 * 1024 = 32768 bytes.
     */
    private const val MAX_THUMB_BYTES = 32 * 1024
    /**
     * Share coroutines start on the main dispatcher and belong to this singleton.
     */
    private val scope = CoroutineScope(DispatcherProvider2.getMain())

    @JvmStatic
    @SuppressLint("CheckResult")
    fun shareHtml(
        title: String?,
        summary: String?,
        shareUrl: String?,
        logoUrl: String?,
        isMoment: Boolean
    ) {
        if (DebugConfig.DEBUG) {
            Logger2.debug(TAG, "shareHtml:$logoUrl,shareUrl:$shareUrl")
        }
        // With no logo URL nothing is shared, even when the title and URL are valid.
        if (TextUtils.isEmpty(logoUrl)) return

        CoroutineBuilders.launch(scope) {
            try {
                // 分离耗时的网络加载和计算工作
                val bytes = CoroutineBuilders.withContext(DispatcherProvider2.getIo()) {
                    val image = ImageManager.getInstance().loadSampleBitmapImage(
                        ConfigProvider.getInstance().getContext(),
                        logoUrl
                    ).blockingGet() as Bitmap
                    if (DebugConfig.DEBUG) {
                        Logger2.debug(TAG, "load bitmap start:" + image.byteCount + " ")
                    }
                    CoroutineBuilders.withContext(DispatcherProvider2.getDefault()) {
                        val shareData = BitmapCompressor.compressToBytes(image, MAX_THUMB_BYTES)
                        // The bitmap is recycled once the bytes exist, so it must not be touched
                        // after this point.
                        image.recycle()
                        shareData
                    }
                }

                if (DebugConfig.DEBUG) {
                    Logger2.debug(TAG, "start share isMoment:$isMoment,bytes:${bytes.size}")
                }
                // Runs after both withContext blocks return, back in the scope's main context.
                shareText(title, summary, shareUrl, bytes, isMoment)
            } catch (e: Exception) {
                // Load, compress and send failures are only logged here, with no toast.
                Logger2.error(TAG, "shareHtml:$e")
            }
        }
    }

    private fun realShare(
        title: String?,
        summary: String?,
        thumb: ByteArray?,
        mediaObject: WXMediaMessage.IMediaObject,
        shareToMoment: Boolean
    ) {
        val context = ConfigProvider.getInstance().getContext()
        // A new API instance is created and registered for every share request.
        val iWxApi = WXAPIFactory.createWXAPI(context, ShareConfig.appId, false)
        if (iWxApi == null) return
        if (!iWxApi.isWXAppInstalled) {
            ToastEx.makeText(ConfigProvider.getInstance().getContext(), R.string.wechat_not_installed, Toast.LENGTH_SHORT).show()
            return
        }
        Logger2.info(
            TAG,
            "realShare title:" + title + ",summary:" + summary + ",mediaObject:" + mediaObject + ",isMoment:" + shareToMoment
        )
        iWxApi.registerApp(ShareConfig.appId)
        val wxMediaMessage = WXMediaMessage(mediaObject)
        // The title is capped at 512 and the description at 1024 through getLimitString.
        wxMediaMessage.title = title.getLimitString(MAX_TITLE_LENGTH)
        wxMediaMessage.description =
            summary.getLimitString(MAX_DESCRIPTION_LENGTH)
        // A null thumb leaves thumbData unset.
        thumb?.let { wxMediaMessage.thumbData = it }

        val req = SendMessageToWX.Req()
        // The ID comes from the current time in milliseconds, so two shares in the same
        // millisecond get the same ID.
        req.transaction = buildTransactionId()
        req.message = wxMediaMessage
        req.scene = if (shareToMoment) SendMessageToWX.Req.WXSceneTimeline
        else SendMessageToWX.Req.WXSceneSession
        val result = iWxApi.sendReq(req)
        if (!result) {
            ToastEx.makeText(ConfigProvider.getInstance().getContext(), R.string.share_to_wechat_failed, Toast.LENGTH_SHORT).show()
        }
    }

    private fun shareText(
        title: String?,
        summary: String?,
        shareUrl: String?,
        thumb: ByteArray?,
        isMoment: Boolean
    ) {
        // If the title or the URL is empty, the share is silently dropped after the thumbnail work
        // is already done.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(shareUrl)) {
            Logger2.info(TAG, "shareText url:$shareUrl")
            val webpageObject = WXWebpageObject()
            webpageObject.webpageUrl = shareUrl
            realShare(title, summary, thumb, webpageObject, isMoment)
        }
    }

    private fun buildTransactionId(): String = "share_" + System.currentTimeMillis()
}
