/*
 * Sets up TLS client session caching with 800 entries and a one-week timeout, plus a persistent
 * cache where possible. The first two methods install a platform SSLSessionCache through its
 * static install method, found by reflection, only on API 27 or lower. The last two attach a
 * Conscrypt FileClientSessionCache to a ClientSessionContext, and configureSessionCache also picks
 * a Strategy from HeyConfig. Null input returns with no change.
 */
package com.dalreren.perftest

import android.net.SSLSessionCache
import android.os.Build
import com.heytap.conscrypt.Strategy
import com.heytap.okhttp.extension.HeyConfig
import java.io.File
import java.io.IOException
import javax.net.ssl.SSLContext
import org.conscrypt.ClientSessionContext
import org.conscrypt.FileClientSessionCache
import org.conscrypt.OpenSSLContextImpl
import org.conscrypt.SSLClientSessionCache
import org.conscrypt.setStrategy

object SslSessionCacheConfigurer {

    private const val sessionCacheSize = 800
    /**
     * 7 * 24 * 3600 = 604800 seconds, one week.
     */
    private const val sessionCacheTimeout = 7 * 24 * 3600

    fun installSessionCache(cache: SSLSessionCache?, context: SSLContext) {
        if (cache == null) {
            return
        }
        // Size and timeout are applied on every API level, even where the install below is
        // skipped.
        context.clientSessionContext.sessionCacheSize = sessionCacheSize
        context.clientSessionContext.sessionTimeout = sessionCacheTimeout
        // True only when SDK_INT is 27 (O_MR1) or lower.
        if (Build.VERSION_CODES.O_MR1 >= Build.VERSION.SDK_INT) {
            try {
                val install = SSLSessionCache::class.java.getMethod(
                    "install",
                    SSLSessionCache::class.java, SSLContext::class.java
                )
                // The method is static, so the receiver is null; any failure is swallowed, leaving
                // only the in-memory settings.
                install.invoke(null, cache, context)
            } catch (e: Throwable) {
                // Ignore
            }
        }
    }

    fun installFileSessionCache(directory: File?, context: SSLContext) {
        if (directory == null) {
            return
        }
        context.clientSessionContext.sessionCacheSize = sessionCacheSize
        context.clientSessionContext.sessionTimeout = sessionCacheTimeout
        if (Build.VERSION_CODES.O_MR1 >= Build.VERSION.SDK_INT) {
            try {
                // Built inside the try, so an IOException from an unusable directory is swallowed
                // as well.
                val cache = SSLSessionCache(directory)
                val install = SSLSessionCache::class.java.getMethod(
                    "install",
                    SSLSessionCache::class.java, SSLContext::class.java
                )
                install.invoke(null, cache, context)
            } catch (e: Throwable) {
                // Ignore
            }
        }
    }

    fun setFileSessionCache(directory: File?, sslContext: OpenSSLContextImpl) {
        if (directory == null) {
            return
        }
        // Stays null if the directory cannot be used; size and timeout below are still applied.
        var cache: SSLClientSessionCache? = null
        try {
            cache = FileClientSessionCache.usingDirectory(directory)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val sessionContext = sslContext.engineGetClientSessionContext()
        // The persistent cache only attaches to a Conscrypt ClientSessionContext.
        if (sessionContext is ClientSessionContext && cache != null) {
            sessionContext.setPersistentCache(cache)
        }
        sslContext.engineGetClientSessionContext().sessionCacheSize = sessionCacheSize
        sslContext.engineGetClientSessionContext().sessionTimeout = sessionCacheTimeout
    }

    fun configureSessionCache(config: HeyConfig?, sslContext: OpenSSLContextImpl) {
        if (config == null) return
        val sslStrategy = config.sslStrategy
        val sslSessionCachePath = config.sslSessionCachePath
        // Null when no path is configured or the directory cannot be opened.
        val sslSessionCacheDir = if (sslSessionCachePath != null) {
            try {
                FileClientSessionCache.usingDirectory(sslSessionCachePath)
            } catch (e: IOException) {
                null
            }
        } else null
        val sessionContext = sslContext.engineGetClientSessionContext()
        // A null session context skips size, timeout, strategy and persistent cache.
        if (sessionContext != null) {
            sessionContext.setSessionCacheSize(sessionCacheSize)
            sessionContext.setSessionTimeout(sessionCacheTimeout)
            if (sessionContext is ClientSessionContext) {
                try {
                    // sslStrategy 1 selects OPEN and any other value selects GOOGLE_RECOMMEND; a
                    // throwing setStrategy is ignored, so the persistent cache is still attached.
                    if (sslStrategy == 1) {
                        sessionContext.setStrategy(Strategy.OPEN)
                    } else {
                        sessionContext.setStrategy(Strategy.GOOGLE_RECOMMEND)
                    }
                } catch (ignore: Throwable) {
                }
                if (sslSessionCacheDir != null) {
                    sessionContext.setPersistentCache(sslSessionCacheDir)
                }
            }
        }
    }
}
