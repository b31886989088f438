/*
 * Builds and guards the app's single link to the unified server config and static file managers,
 * keeping the init state, the device id last seen and the secret chosen by environment. One of two
 * paths opens the link: initServerListener only attaches a persistence store, while initialize
 * sets up both managers in full. The readers and listener calls work after either path, but
 * setting values and fetching config need initialize. The user-agent provider and
 * syncDuidAndUpdate both go through refreshDuid, so a device id change seen by one is no longer
 * new to the other.
 */
package com.heytap.config.core

import android.content.Context
import com.heytap.config.serverconfig.UnifiedServerConfig
import com.heytap.config.serverconfig.UnifiedStaticFileManager
import com.heytap.login.yoli.KKUAUtils
import com.heytap.yoli.commoninterface.cookie.provide.connector.ICookieService
import com.heytap.yoli.component.statistic_api.stat.StatProxy
import com.dalreren.perftest.AppInfo2
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.BuuidStore
import com.dalreren.perftest.ConfigChangeListener
import com.dalreren.perftest.ServerConfigStore
import com.dalreren.perftest.ConfigSettings
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.TrackReporter
import com.dalreren.perftest.UaProvider

object ConfigHelper {
    private const val TAG = "ConfigHelper"

    private const val DRAMA_CONFIG_NAME = "drama"
    /**
     * initialized is set only by initialize and serverStarted only by initServerListener; most
     * calls check one or both before touching the config singleton.
     */
    private var initialized = false
    private var serverStarted = false

    private var duid: String? = null
    private var duidTimestamp: Long? = null

    /**
     * Environment 0 picks the release secret, 3 the debug secret, and 1, 2 or any other value the
     * test secret; it is computed once on first use.
     */
    private val appSecret: String by lazy(LazyThreadSafetyMode.PUBLICATION) {
        when (EnvironmentConfig.getEnv()) {
            0 -> RELEASE_APP_SECRET
            1, 2 -> TEST_APP_SECRET
            3 -> DEBUG_APP_SECRET
            else -> TEST_APP_SECRET
        }
    }

    /**
     * Every environment except 0 turns on the config debug mode, so this agrees with appSecret
     * only for 0.
     */
    private val isDebug: Boolean by lazy(LazyThreadSafetyMode.PUBLICATION) {
        EnvironmentConfig.getEnv() != 0
    }

    /** Config key for the scripts injected into the melvalor WebView. */
    const val WEBVIEW_INJECT_SCRIPTS_KEY = "melvalor_webview_inject_scripts"

    /**
     * Attaches a fresh store as the persistence strategy so stored config can be read without a
     * full initialize.
     */
    fun initServerListener(context: Context) {
        if (!serverStarted) {
            synchronized(this) {
                serverStarted = true
                val strategy = ServerConfigStore(context)
                UnifiedServerConfig.getLazyInstance().setPersistentStrategy(strategy)
            }
        }
    }

    /**
     * Returns true only for the call that performs setup; the flag is set under the lock before
     * setup runs, so any later caller gets false at once.
     */
    fun initialize(context: Context): Boolean {
        synchronized(this) {
            if (initialized) {
                return false
            } else {
                initialized = true
            }

            // The settings start from a copy of the defaults with preload and fallback off, and
            // the cookie jar comes from the registered cookie service.
            val builder = ConfigSettings.getDefault().duplicate().apply {
                setDebugMode(isDebug)
                setSecret(appSecret)
                setDebugBuild(BuildConfigReader.DEBUG)
                val persistentStrategy = ServerConfigStore(context)
                setPersistentStrategy(persistentStrategy)
                setPreloadEnabled(false)
                setFallbackEnabled(false)
                setCookieJar(ProviderRegistry.getProvider(ICookieService::class.java).getCookieJar())
                setUaProvider(KkuaIdProvider(context))
                setTrackReporter(StatisticsBridge())
            }

            // The same settings object configures both managers, and the server config is
            // registered under the "drama" name.
            UnifiedServerConfig.getLazyInstance().init(context, DRAMA_CONFIG_NAME, builder)
            UnifiedStaticFileManager.getInstance().init(context, builder)
        }
        return true
    }

    /**
     * Before either init path the listener is dropped without notice rather than queued.
     */
    fun addConfigListener(listener: ConfigChangeListener) {
        if (initialized || serverStarted) {
            UnifiedServerConfig.getLazyInstance().addListener(listener)
        }
    }

    /**
     * Unlike the reads, this needs a full initialize; after only initServerListener it does
     * nothing.
     */
    fun setConfigValue(key: String, value: String) {
        if (initialized) {
            UnifiedServerConfig.getLazyInstance().setConfigValue(key, value)
        }
    }

    /**
     * Returns the given default until one of the init paths has run, then whatever the config
     * singleton gives for the key.
     */
    fun getConfigValue(key: String, default: String): String {
        return if (initialized || serverStarted) {
            UnifiedServerConfig.getLazyInstance().getString(key, default)
        } else {
            default
        }
    }

    fun getConfigKeys(): List<String> {
        return if (initialized || serverStarted) {
            UnifiedServerConfig.getLazyInstance().getConfigKeys()
        } else {
            ArrayList()
        }
    }

    /**
     * Reports true only when the device id differs from the one stored before, storing the new id
     * with the BuuidStore value; any exception is logged and reported as no change.
     */
    fun refreshDuid(): Boolean {
        return try {
            val currentDuid = AppInfo2.getDuid()
            val context = ContextListenerHub.getInstance().appContext
            val currentTimestamp = BuuidStore.getBuuid(context)
            Logger3.debug(TAG, "DUID: $currentDuid")
            // The stored id starts null, so the first non-null id counts as a change, while a null
            // id on the first call does not.
            if (this.duid != currentDuid) {
                this.duid = currentDuid
                this.duidTimestamp = currentTimestamp
                true
            } else {
                false
            }
        } catch (e: Exception) {
            Logger3.error(TAG, "Get DUID BUUID Error! message: %s", e.message)
            false
        }
    }

    /**
     * Holding the lock keeps the check and the fetch together, and config is fetched again only
     * after a full initialize and a device id change.
     */
    fun syncDuidAndUpdate() {
        synchronized(this) {
            if (initialized && ConfigHelper.refreshDuid()) {
                updateConfig()
            }
        }
    }

    fun flushConfig() {
        if (initialized || serverStarted) {
            UnifiedServerConfig.getLazyInstance().clearExternalFlags()
        }
    }

    /**
     * Fetches config at once and then stops the static file manager's tasks; before initialize it
     * only logs.
     */
    fun updateConfig() {
        Logger3.info("ConfigHelper", "updateConfig,isInit = $initialized")
        if (initialized) {
            UnifiedServerConfig.getLazyInstance().updateConfigNow()
            UnifiedStaticFileManager.getInstance().stopTasks()
        }
    }

    /** The helper as the start tasks hold it. */
    @JvmField
    val DEFAULT: ConfigHelper = this

    /** Start-up step after initialisation: fetches the config now. */
    fun reload() {
        updateConfig()
    }

    /**
     * A new AdBlockHelper is made for each call, so no state is kept between URLs.
     */
    fun blockAdUrl(url: String, callback: (String?) -> Unit, onFinish: ((List<String>) -> Unit)? = null) {
        AdBlockHelper().loadInjectScripts(url, callback, onFinish)
    }

  /**
   * Passed to the config settings as the track reporter; it drops events and hands only log
   * credentials on.
   */
  class StatisticsBridge : TrackReporter {
        override fun reportEvent(
            context: Context,
            appId: String,
            eventType: String,
            eventId: String,
            eventMap: Map<String, String>
        ) {
            // Events are not reported here.
        }

        override fun reportLog(appId: String, appKey: String, appSecret: String) {
            // appId must be a decimal number, because toLong throws NumberFormatException
            // otherwise.
            StatProxy.registerOrQueue(appId.toLong(), appKey, appSecret)
        }
    }

    /**
     * Gives the config requests a user agent only after privacy consent is stored; otherwise, or
     * when reading it throws, the result is an empty string.
     */
    class KkuaIdProvider(private val context: Context) : UaProvider {
        override fun provideUa(): String {
            if (!AppSpStore.getPrivacyAgree().isNullOrEmpty()) {
                try {
                    // Refreshing here stores any new device id before the user agent is built, so
                    // a later syncDuidAndUpdate does not see that id as new.
                    refreshDuid()
                    return KKUAUtils.getUa(context) ?: ""
                } catch (e: Exception) {
                    Logger3.error(TAG, "Get KKUA Error! message: %s", e.message)
                }
            }
            Logger3.info(TAG, "Hasn't agree privacy.")
            return ""
        }
    }

    private const val RELEASE_APP_SECRET = "YOUR_RELEASE_APP_SECRET"
    private const val TEST_APP_SECRET = "YOUR_TEST_APP_SECRET"
    private const val DEBUG_APP_SECRET = "YOUR_DEBUG_APP_SECRET"
}
