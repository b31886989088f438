/*
 * Wraps the two drama collection service calls, a detail lookup and a list lookup, so that each
 * returns only the result payload of a successful response. Both methods follow the same path:
 * call the lazily built service, turn any thrown error into a logged null, then log and return
 * null again when the response reports failure or carries no result. Both methods share one
 * service proxy, which is built on the first call.
 */
package com.heytap.yoli.collection.repo

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.collection.DramaCollectionResult
import com.heytap.yoli.component.network.entity.ResultData
import kotlin.coroutines.cancellation.CancellationException
import com.dalreren.perftest.DramaCollectionApi
import com.dalreren.perftest.EnvironmentConfig

/**
 * Fetches drama collections through the remote service. Every failure path logs and returns null,
 * so callers never see an exception from these calls other than coroutine cancellation.
 */
class DramaCollectionRepo {

    /**
     * Renaming the JVM getter stops it from clashing with getDramaCollectionService below, since
     * both would otherwise compile to the same method signature.
     */
    @get:JvmName("dramaCollectionServiceValue")
    private val dramaCollectionService: DramaCollectionApi by lazy {
        // Runs once, on first access; the default lazy mode is synchronized, so concurrent first
        // calls get the same instance.
        EnvironmentConfig.getMelvalorAutoTestConfig().create(DramaCollectionApi::class.java)
    }

    private fun getDramaCollectionService(): DramaCollectionApi = dramaCollectionService

    companion object {
        private const val TAG = "DramaCollectionRepo"
    }

    suspend fun getDramaCollectionDetail(
        dramaId: Int,
        dramaEpisodeId: Long,
        movieId: String,
        collectionId: String? = null
    ): DramaCollectionResult? {
        // runCatching also catches CancellationException, so it is rethrown here to propagate the
        // cancellation instead of ending up as a logged null.
        return kotlin.runCatching {
            getDramaCollectionService().getDramaCollectionDetail(
                dramaId, dramaEpisodeId, movieId, collectionId
            )
        }.onFailure {
            if (it is CancellationException) throw it
            ShortDramaLogger.logErrorMsg(TAG, "getDramaCollectionDetail error:${it.message}")
        }.getOrNull()?.let {
            if (it.isSuccess) {
                // The bare let runs on the repo instance only to log, and its block yields null,
                // so a success response without a result is treated as a failure.
                it.result ?: let {
                    ShortDramaLogger.logErrorMsg(TAG, "getDramaCollectionDetail data is null")
                    null
                }
            } else {
                ShortDramaLogger.logErrorMsg(
                    TAG,
                    "getDramaCollectionDetail response fail,result:${it.result}"
                )
                null
            }
        }
    }

    /**
     * Both page cursors are passed through unchanged, null included, and the result handling
     * matches getDramaCollectionDetail.
     */
    suspend fun getDramaCollectionList(
        dramaId: Int,
        maxCollectionId: String?,
        lastCollectionId: String?
    ): DramaCollectionResult? {
        return kotlin.runCatching {
            getDramaCollectionService().getDramaCollection(
                dramaId, maxCollectionId, lastCollectionId
            )
        }.onFailure {
            if (it is CancellationException) throw it
            ShortDramaLogger.logErrorMsg(TAG, "getDramaCollectionList error:${it.message}")
        }.getOrNull()?.let {
            if (it.isSuccess) {
                it.result ?: let {
                    ShortDramaLogger.logErrorMsg(
                        TAG,
                        "getDramaCollectionList data is null"
                    )
                    null
                }
            } else {
                ShortDramaLogger.logErrorMsg(
                    TAG,
                    "getDramaCollectionList fail. result:${it.result}"
                )
                null
            }
        }
    }

}
