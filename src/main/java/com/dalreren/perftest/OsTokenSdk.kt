/*
 * Fetches an OS identifier from a content provider, either synchronously or on a background pool,
 * and caches each non-null value in osId so that later requests skip the query. Both entry points
 * check the cache first, then query through the application context. Every query first asks
 * RATE_LIMITER for permission, keyed by URI. Failures come back as an OsIdResult holding a code
 * and a message, never as thrown exceptions.
 */
package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

object OsTokenSdk {
    private const val TAG = "OsTokenSdk"
    private const val AUTHORITY = "com.oplus.statistics.dcc.provider"
    private const val KEY_OSID = "osid"
    private const val OSID_URI = "content://$AUTHORITY/$KEY_OSID"
    /**
     * One thread more than the CPU count, e.g. 8 cores give 9 threads, all built by
     * OsThreadFactory.
     */
    private val EXECUTOR: Executor = Executors.newFixedThreadPool(
        Runtime.getRuntime().availableProcessors() + 1,
        OsThreadFactory()
    )
    private val RATE_LIMITER = RateLimiter(20)

    /**
     * Empty until a query returns an osId; the getters treat an empty value as not cached.
     */
    var osId = ""

    /**
     * 同步获取
     */
    @JvmStatic
    fun getOsIdResult(context: Context): OsIdResult? {
        // A cache hit skips both the provider and the rate limiter.
        if (!TextUtils.isEmpty(osId)) {
            return OsIdResult.fromOsId(osId)
        }
        val applicationContext = context.applicationContext
        return queryProvider(applicationContext, OSID_URI)
    }

    @JvmStatic
    fun getOsIdAsync(context: Context, listener: OsIdCallback?) {
        if (!TextUtils.isEmpty(osId)) {
            // On a cache hit the listener runs synchronously on the caller's thread.
            listener?.onResult(OsIdResult.fromOsId(osId))
            return
        }
        // The application context is what the queued task keeps, so no shorter-lived context is
        // held by the pool.
        val applicationContext = context.applicationContext
        queryAsync(applicationContext, OSID_URI, listener)
    }

    private fun queryProvider(context: Context, uriStr: String): OsIdResult {
        var result = OsIdResult(-2, "", "")
        try {
            if (!RATE_LIMITER.tryAcquire(uriStr)) {
                // When over the limit, returns code 4010 without touching the provider.
                return OsIdResult(4010, "call method too frequency", "")
            }
            val contentResolver = context.contentResolver
            // use closes the cursor even if reading it throws; the catch below then turns the
            // throwable into code -2 with its message.
            contentResolver.query(Uri.parse(uriStr), null, null, null, null).use { cursor ->
                result = if (cursor == null) {
                    OsIdResult(-2, "contentResolver query cursor is null", "")
                } else {
                    // Results are read from the cursor's extras Bundle, not from rows. A missing
                    // "code" reads as 0.
                    val extras = cursor.extras
                    val osId = extras.getString("osId")
                    if (osId != null) {
                        // Only non-null values are cached, so a missing osId leaves the cache as
                        // it was.
                        this.osId = osId
                    }
                    val msg = extras.getString("msg")
                    val code = extras.getInt("code")
                    OsIdResult(code, msg, osId)
                }
            }
        } catch (t: Throwable) {
            result = OsIdResult(-2, t.message, "")
        }
        return result
    }

    private fun queryAsync(context: Context, uriStr: String, callback: OsIdCallback?) {
        // The callback is invoked on a pool thread, not on the caller's thread.
        executor.execute(OsIdQueryTask(context, uriStr, callback))
    }

    private val executor: Executor
        get() = EXECUTOR

    class OsIdQueryTask(context: Context, uriStr: String, callback: OsIdCallback?) :
        Runnable {
        private val context: Context
        private val uriStr: String
        private val callback: OsIdCallback?
        override fun run() {
            val osIdResult: OsIdResult? = queryProvider(context, uriStr)
            callback?.onResult(osIdResult)
        }

        init {
            this.context = context
            this.uriStr = uriStr
            this.callback = callback
        }
    }


    /**
     * Creates named threads in the security manager's thread group, or else in the creating
     * thread's group.
     */
    class OsThreadFactory : ThreadFactory {
        val group: ThreadGroup
        val threadNumber = AtomicInteger(1)
        override fun newThread(r: Runnable?): Thread {
            // Names run ostoken_thread_1, ostoken_thread_2 and so on; a stack size of 0 leaves the
            // size to the VM.
            val t = Thread(group, r, "ostoken_thread_" + threadNumber.getAndIncrement(), 0)
            // A new thread inherits daemon status and priority from its creator, so both are reset
            // to non-daemon and normal priority.
            if (t.isDaemon) t.isDaemon = false
            if (t.priority != Thread.NORM_PRIORITY) t.priority = Thread.NORM_PRIORITY
            return t
        }

        init {
            val s = System.getSecurityManager()
            group =
                s?.threadGroup ?: Thread.currentThread().threadGroup
        }
    }
}
