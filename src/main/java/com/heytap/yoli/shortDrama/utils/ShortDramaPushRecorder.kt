/*
 * Reports short-drama push events to the server through a repository service looked up by route.
 * Each public record method builds a PushInfoRequest with its own fixed eventType and duanjuType
 * pair, plus the caller's id and source, and hands it to callServer. callServer uploads the
 * request in a coroutine on a background scope that every call shares. Callers return at once, and
 * the outcome is only logged.
 */
package com.heytap.yoli.shortDrama.utils

import com.heytap.yoli.shortDrama.bean.PushInfoRequest
import com.heytap.yoli.shortDrama.repository.IShortDramaRepository
import com.dalreren.perftest.DispatcherProvider
import com.dalreren.perftest.Logger
import com.dalreren.perftest.Router
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ShortDramaPushRecorder {

    private const val logTag = "ShortDramaLocalPush"

    private const val retryDelayMs = 3000L

    /**
     * A single scope for the object's lifetime that nothing here cancels, so uploads run on after
     * their callers return.
     */
    private val scope = CoroutineScope(DispatcherProvider.background())

    /**
     * Resolved on the first upload, inside callServer's runCatching, so a failed lookup or cast
     * counts as a failed attempt and is retried like any other exception.
     */
    private val repository: IShortDramaRepository by lazy {
        Router.getService(
            "/short_drama/service/repo"
        ) as IShortDramaRepository
    }

    @Deprecated(message = "产品端已移除该场景")
    fun recordReceiveLegacy(shortDramaId: String, source: String) {
        val request = PushInfoRequest(
            eventType = 1,
            duanjuId = shortDramaId,
            duanjuType = 3,
            source = source,
        )
        callServer(request)
    }

    fun recordReceive(shortDramaId: String, source: String) {
        val request = PushInfoRequest(
            eventType = 1,
            duanjuId = shortDramaId,
            duanjuType = 1,
            source = source,
        )
        callServer(request)
    }

    fun recordDisplay(shortDramaId: String, source: String) {
        val request = PushInfoRequest(
            eventType = 2,
            duanjuId = shortDramaId,
            duanjuType = 2,
            source = source,
        )
        callServer(request)
    }

    fun recordOpen(shortDramaId: String, source: String) {
        val request = PushInfoRequest(
            eventType = 3,
            duanjuId = shortDramaId,
            duanjuType = 4,
            source = source,
        )
        callServer(request)
    }

    // A failed request is retried once after a short delay.
    private fun callServer(request: PushInfoRequest, isFirst: Boolean = true) {
        scope.launch(DispatcherProvider.background()) {
            // A thrown exception becomes a failure result. A false return is a success result that
            // is only logged, so only exceptions reach the retry below.
            val result = runCatching {
                repository.uploadPushInfo(request)
            }
            if (result.isSuccess) {
                if (result.getOrThrow()) {
                    Logger.info(logTag, "push info succeed")
                } else {
                    Logger.warn(logTag, "push info failed,$isFirst")
                }
            }
            // isFirst caps the attempts at two because the retry passes false and a second
            // exception ends the chain. For example, a failure at 0 ms retries at about 3000 ms.
            if (result.isFailure && isFirst) {
                delay(retryDelayMs)
                callServer(request, false)
            }
        }
    }
}
