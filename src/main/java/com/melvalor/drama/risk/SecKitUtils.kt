/*
 * Signs strings with a MAC through one shared SecKitClient, using the context from
 * ContextListenerHub. initClient must succeed before signing can work. It builds the init
 * parameters from the companion constants and sets the volatile flag only when init succeeds.
 * encrypt signs on the io dispatcher and hands the result to a callback on main, while sign signs
 * on the calling thread.
 */
package com.melvalor.drama.risk

import com.heytap.omas.omkms.api.SecKitClient
import com.heytap.omas.omkms.data.EnvConfig
import com.heytap.omas.omkms.data.InitParamSpec
import com.heytap.omas.omkms.exception.AuthenticationException
import com.heytap.omas.omkms.exception.NotAllowMainThreadException
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.EmptyScope
import com.dalreren.perftest.launch
import kotlin.LazyThreadSafetyMode

class SecKitUtils {
    private val client: SecKitClient = SecKitClient()
    /**
     * Volatile so that encrypt's unlocked read sees the value initClient writes from an io thread.
     */
    @Volatile
    private var initialized = false

    companion object {
        private const val SERVICE_NAME = "YOUR_SERVICE_NAME"
        private const val ACCESS_KEY = "YOUR_ACCESS_KEY"
        private const val WB_ID = "YOUR_WB_ID"
        private const val WB_KEY_ID = "YOUR_WB_KEY_ID"
        private const val DEFAULT_MODE = 1
        /**
         * SYNCHRONIZED builds only one instance even when several threads reach it first at once.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SecKitUtils() }

        /** Hands out the shared instance. */
        @JvmField
        val DEFAULT: Listener = Listener { instance }
    }

    /** Gives a caller the kit to work with. */
    fun interface Listener {
        fun create(): SecKitUtils
    }

    /** Drops the client's init state, so the next use initializes it again. */
    fun release() {
        // The client is kept, so the next initClient calls client.init on it again.
        initialized = false
    }

    fun encrypt(content: String, callback: SignCallback?) {
        // If a callback is given before init, it gets null at once on the calling thread and init
        // starts in the background. A null callback skips this branch and goes straight to
        // signing.
        if (!initialized && callback != null) {
            callback.onResult(null)
            EmptyScope.launch(DispatcherProvider2.io()) { initClient() }
            return
        }
        // sign off the main thread, then hand the result back on the main dispatcher
        EmptyScope.launch(DispatcherProvider2.io()) {
            // Any exception from signing becomes a null signature. initClient swallows its own
            // failures, so macSign still runs when init failed.
            val signature: ByteArray? = try {
                initClient()
                client.macSign(
                    ContextListenerHub.instance.context,
                    content.toByteArray()
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }

            launch(DispatcherProvider2.main()) {
                callback?.onResult(signature)
            }
        }
    }

    interface SignCallback {
        fun onResult(signature: ByteArray?)
    }

    @Synchronized
    fun initClient() {
        // The check runs under the lock, so callers racing here run init only once.
        if (initialized) return
        try {
            val params = InitParamSpec.newBuilder(SERVICE_NAME.toByteArray())
                .setAccessKey(ACCESS_KEY.toByteArray())
                .setWbId(WB_ID.toByteArray())
                .setWbKeyId(WB_KEY_ID.toByteArray())
                .setWbVersion(DEFAULT_MODE)
                .setSignMode(DEFAULT_MODE)
                .setEnvConfig(EnvConfig.RELEASE)
                .build()
            client.init(ContextListenerHub.instance.context, params)
            // This line is reached only if init returns normally, so a failed init leaves the flag
            // false and the next call retries.
            initialized = true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @Throws(AuthenticationException::class, NotAllowMainThreadException::class)
    fun sign(content: String): ByteArray {
        // The unlocked check skips the lock once init is done. After a failed init, macSign can
        // throw the declared exceptions.
        if (!initialized) {
            initClient()
        }
        return client.macSign(ContextListenerHub.instance.context, content.toByteArray())
    }
}
