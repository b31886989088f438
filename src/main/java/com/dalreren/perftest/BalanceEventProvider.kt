/*
 * Reads and writes balance counters for one appId through the ContentResolver call() interface of
 * BalanceProvider.CONTENT_URI, so the data lives wherever that provider keeps it. Each method
 * packs appId and its arguments into a Bundle under fixed keys and names the remote operation by a
 * method string. Queries read back a string array and turn each entry into an entity through
 * BalanceCodec; writes send records the other way through BalanceCodec.encode. Every call catches
 * Throwable and logs it, so callers see only a null result or nothing at all, never an exception.
 * The methods share only the constructor's appId and context, and no call order is required.
 */
package com.dalreren.perftest

import android.content.Context
import android.os.Bundle

import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness

class BalanceEventProvider(private val appId: Long, private val context: Context) : BalanceStore {

    companion object {
        private const val LOG_TAG = "Track.BalanceEventDaoProviderImpl"
    }

    /**
     * Returns null in four cases: the call yields no Bundle, the data list is null, the data list
     * is empty, or anything throws. Otherwise it returns a list that drops entries
     * parseCompleteness cannot read. For example, 3 strings with 1 unreadable give 2 items, and 3
     * unreadable strings give an empty list rather than null.
     */
    override fun getBalanceCount(): List<BalanceCompleteness>? {
        try {
            val bundleResult = context.contentResolver.call(
                BalanceProvider.CONTENT_URI, "queryBalanceCompleteness", null,
                Bundle().apply {
                    putLong("appId", appId)
                }
            )

            if (bundleResult == null) {
                return null
            }

            // The method string and its result key form a pair; the realtime and hash queries
            // below follow the same pattern with "R" and "Hash" in both names.
            val stringList = bundleResult.getStringArrayListSafely("queryBalanceCompletenessData")
            if (stringList.isNullOrEmpty()) {
                return null
            }

            return ArrayList<BalanceCompleteness>().apply {
                for (string in stringList) {
                    BalanceCodec.parseCompleteness(string)?.let(::add)
                }
            }
        } catch (throwable: Throwable) {
            getLogger().d(
                LOG_TAG, "appId=[$appId] queryBalanceCompleteness: error=$throwable"
            )
        }
        return null
    }

    /**
     * Same contract as getBalanceCount, but for realtime entries; the elvis operator returns null
     * right away when the provider sends no Bundle.
     */
    override fun getRealBalanceCount(): List<BalanceRealtimeCompleteness>? {
        try {
            val bundleResult = context.contentResolver.call(
                BalanceProvider.CONTENT_URI, "queryBalanceRCompleteness", null,
                Bundle().apply {
                    putLong("appId", appId)
                }
            ) ?: return null
            val stringList = bundleResult.getStringArrayListSafely("queryBalanceRCompletenessData")
            if (stringList.isNullOrEmpty()) {
                return null
            }
            val list = ArrayList<BalanceRealtimeCompleteness>()
            for (string in stringList) {
                val realtimeCompleteness = BalanceCodec.parseRealtimeCompleteness(string)
                if (realtimeCompleteness != null) {
                    list.add(realtimeCompleteness)
                }
            }
            return list
        } catch (throwable: Throwable) {
            getLogger().d(
                LOG_TAG, "appId=[$appId] queryBalanceRCompleteness: error=$throwable"
            )
        }
        return null
    }

    /**
     * Fire-and-forget: any Bundle the provider returns is ignored and errors are only logged, so
     * the caller cannot tell whether the count was stored.
     */
    override fun insertBalanceCreateCount(eventTime: Long, createNum: Long, uploadType: Int) {
        try {
            context.contentResolver.call(
                BalanceProvider.CONTENT_URI, "insertBalanceCreateCount", null,
                Bundle().apply {
                    putLong("appId", appId)
                    putLong("eventTime", eventTime)
                    // Both insert methods use the same "num" key; only the method string tells
                    // creation counts from upload counts.
                    putLong("num", createNum)
                    putInt("uploadType", uploadType)
                }
            )
        } catch (throwable: Throwable) {
            getLogger().b(
                LOG_TAG, "appId=[$appId] insertBalanceCreateCount: error=$throwable"
            )
        }
    }

    /**
     * Mirror of insertBalanceCreateCount for upload counts, with the same keys and the same silent
     * failure.
     */
    override fun insertBalanceUploadCount(eventTime: Long, uploadNum: Long, uploadType: Int) {
        try {
            context.contentResolver.call(
                BalanceProvider.CONTENT_URI, "insertBalanceUploadCount", null,
                    Bundle().apply {
                    putLong("appId", appId)
                    putLong("eventTime", eventTime)
                    putLong("num", uploadNum)
                    putInt("uploadType", uploadType)
                }
            )
        } catch (throwable: Throwable) {
            getLogger().d(
                LOG_TAG, "appId=[$appId] insertBalanceUploadCount: error=$throwable"
            )
        }
    }

    /**
     * Same contract as getBalanceCount for hash entries: null on no Bundle, an empty or missing
     * list, or any error, and unparsable strings are skipped.
     */
    override fun getBalanceHashCount(): List<BalanceHashCompleteness>? {
        try {
            val bundleResult = context.contentResolver.call(
                BalanceProvider.CONTENT_URI, "queryBalanceHashCompleteness", null,
                Bundle().apply {
                    putLong("appId", appId)
                }
            ) ?: return null
            val stringList = bundleResult.getStringArrayListSafely("queryBalanceHashCompletenessData")
            if (stringList.isNullOrEmpty()) {
                return null
            }
            val list = ArrayList<BalanceHashCompleteness>()
            for (string in stringList) {
                val hashCompleteness = BalanceCodec.parseHashCompleteness(string)
                if (hashCompleteness != null) {
                    list.add(hashCompleteness)
                }
            }
            return list
        } catch (throwable: Throwable) {
            getLogger().d(
                LOG_TAG, "appId=[$appId] queryBalanceHashCompleteness: error=$throwable"
            )
        }
        return null
    }

    /**
     * Sends only the appId, so which rows count as overdue is up to the provider; no cutoff time
     * is passed from here.
     */
    override fun clearBalance() {
        try {
            context.contentResolver.call(
                BalanceProvider.CONTENT_URI,
                "cleanOverdueBalance",
                null,
                Bundle().apply {
                    putLong("appId", appId)
                }
            )
        } catch (throwable: Throwable) {
            getLogger().d(
                LOG_TAG, "appId=[$appId] cleanOverdueBalance: error=$throwable"
            )
        }
    }

    /**
     * A null or empty list returns before any IPC. Otherwise every record is encoded and the whole
     * batch is sent in one "removeBalance" call.
     */
    override fun updateBalanceList(balanceList: List<UploadEventRecord>?) {
        if (balanceList.isNullOrEmpty()) {
            return
        }
        try {
            val stringList = ArrayList<String>()
            for (record in balanceList) {
                // Encoding runs before the call, so if any single record throws, nothing in the
                // batch is sent and the error is only logged.
                stringList.add(BalanceCodec.encode(record).toString())
            }
            context.contentResolver.call(
                BalanceProvider.CONTENT_URI, "removeBalance", null,
                Bundle().apply {
                    putLong("appId", appId)
                    putStringArrayList("balanceList", stringList)
                }
            )
        } catch (throwable: Throwable) {
            getLogger().d(
                LOG_TAG, "appId=[$appId] removeBalance: error=$throwable"
            )
        }
    }
}
