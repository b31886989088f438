/*
 * Builds the process-wide player setup. setUpPlayer fills the shared playerConfig with
 * per-business entries and global options, and creates a PlayersManager wired with a policy,
 * listeners and reporters. It also creates an ad player from the same config and binds both into
 * PlayerStore. initialize skips all of this once PlayerStore holds both players, and runs
 * AppInitializer before the setup. initTblGlobals separately configures the underlying player
 * library's HTTP stack and cache limits.
 */
package com.dalreren.perftest

import android.app.Application
import android.content.Context
import com.heytap.browser.player.common.PlayerConfig
import com.heytap.browser.player.core.impl.AdPlayerImpl
import com.heytap.browser.tools.util.AppUtils
import com.heytap.config.business.PlayerConfigManager
import com.heytap.login.yoli.RequestEnvInterceptor
import com.heytap.player.PlayerStore
import com.heytap.player.feature.appstate.AppStateListenerForPlayer
import com.oplus.tblplayer.TBLPlayerManager
import com.oplus.tblplayer.config.GlobalsConfig
import okhttp3.Interceptor
import java.util.ArrayList

object PlayerInitializer {
    /**
     * 1024 × 1024. It turns the megabyte cache limits into bytes, so a limit of 512 becomes
     * 536870912.
     */
    private const val BYTES_PER_MB = 1048576L

    /**
     * A single shared instance: both the PlayersManager, through GlobalPlayConfig, and the ad
     * player receive this same map.
     */
    val playerConfig = PlayerConfig()

    /**
     * Both players must be present. If only one has been bound, initialize runs the full setup
     * again.
     */
    private fun isPlayerInitialized(): Boolean {
        return PlayerStore.player != null && PlayerStore.adPlayer != null
    }

    private fun setUpPlayer(application: Application) {
        val applicationContext = application.applicationContext
        val playPolicy = PlayPolicy2.getInstance(applicationContext)
        AppVersionStore.setVersionName(AppUtils.getVersionName(applicationContext))

        //短剧
        val shortDramaR = PlayerConfigFactory.applySettings(repeatMode = 3)
        //听书
        val audioBookR = PlayerConfigFactory.applySettings()
        //听剧
        val audioDramaR = PlayerConfigFactory.applySettings()
        //封面预览
        val loadFileR = PlayerConfigFactory.applySettings(
            volume = 0.0f,
            mute = false,
            autoPlay = false
        )
        playerConfig["short_drama"] = shortDramaR
        playerConfig["bus_channel_audio_book"] = audioBookR
        playerConfig["bus_channel_audio_drama"] = audioDramaR
        playerConfig["bus_channel_cover_preview"] = loadFileR
        playerConfig.put(
            PlayerConfigKeys.playerTypeKey,
            PlayerTypeConfigManager.resolvePlayerType(1)
        )
        playerConfig.put(
            PlayerConfigKeys.APP_INFO,
            AppInfo2.getAppInfo()
        )
        playerConfig.put(
            PlayerConfigKeys.playbackBufferMsKey,
            PlayerConfigManager.getPlaybackBufferMs()
        )
        playerConfig.put(
            PlayerConfigKeys.highPerformanceKey,
            PlayerConfigManager.getIsHighPerformanceEnable()
        )
        playerConfig.put(
            PlayerConfigKeys.ENABLE_PLAYER_CONFIG,
            false
        )
        // The decoder type is written only when the debug switch is on; otherwise the key is
        // absent from the config.
        if (DebugConfig.DECODER_CONFIG_ENABLED) {
            playerConfig.put(
                PlayerConfigKeys.DECODER_TYPE,
                toCodeValue(DecoderSettings.getDecodeState())
            )
        }
        val playerFactory = DefaultPlayerFactory(applicationContext)
        val browserCacheFactory = DefaultCacheFactory(applicationContext)
        val globalPlayConfig = GlobalPlayConfig(
            maxPlayerSize = PlayerConfigManager.getMaxPlayerSize(),
            playerConfig = playerConfig,
            playPolicy = playPolicy,
            playerFactory = playerFactory,
            cacheFactory = browserCacheFactory
        )
        val playersManager = PlayersManager(applicationContext, globalPlayConfig)
        playersManager.setPlayPolicy(playPolicy)
        // PlayReporter is registered three times: as a reporter, as a state listener, and as an
        // observer of the state observable, so it receives each of these event streams.
        playersManager.addPlayerStateListener(PlayerEventListener.getInstance())
        playersManager.registerReporter(PlayReporter.getInstance())
        playersManager.addPlayerStateListener(PlayReporter.getInstance())
        playersManager.setTracer(PlaybackRateSource.getInstance())
        playersManager.getStateObservable().addObserver(PlayReporter.getInstance())
        PlayerEventRegistry.register(PlayerReceiver())

        //初始化广告播放器
        val adPlayer = AdPlayerImpl(applicationContext, playerFactory, playerConfig)

        // This is the step that makes isPlayerInitialized true, so it has to follow the creation
        // of both players.
        PlayerStore.bindPlayers(playersManager, adPlayer)
        // The list play manager registers the play strategy of every player business id.
        ListPlayManager.getInstance()
        // 注册 APP 切后台监听
        AppStateObserver.registerCallbackOnMainThread(AppStateListenerForPlayer.getInstance())
    }

    /**
     * Any non-null Application works here; a null one throws at the `!!`. Global interceptors and
     * network interceptors are kept in separate lists, and OkHttpCallFactory receives them as
     * separate arguments.
     */
    fun initTblGlobals(application: Application?) {
        val globalInterceptors = ArrayList<Interceptor>()
        globalInterceptors.add(StatePlayRealIpInterceptor())

        val networkInterceptors = ArrayList<Interceptor>()
        networkInterceptors.add(AppInterceptor(application!!))
        networkInterceptors.add(RequestEnvInterceptor(application))

        val callFactory = OkHttpCallFactory.create(application, globalInterceptors, networkInterceptors)
        val globalsConfig = GlobalsConfig.Builder(application)
            .setDebug(DebugConfig.DEBUG)
            .addLoggerAdapter(TblLoggerAdapter())
            .setOkhttpEnable(true)
            .setPreferRedirectAddress(true)
            .setOkhttpCallFactory(callFactory)
            .setBinauralCaptureVideoEnable(DebugConfig.IS_ANDROID_13_OR_LATER)
            .setPreCacheEnable(true)
            .setMaxCacheDirSize(PlayerConfigManager.getMaxCacheDirSize() * BYTES_PER_MB)
            .setMaxCacheFileSize(PlayerConfigManager.getMaxCacheFileSize() * BYTES_PER_MB)
            .build()
        TBLPlayerManager.initGlobals(application, globalsConfig)

    }
    fun initialize(context: Application) {
        if (isPlayerInitialized()) return
        AppInitializer.init(context)
        setUpPlayer(context)
    }

    /**
     * Passes the decoder states 1 and 2 through unchanged and maps every other value to 0; for
     * example 5 becomes 0.
     */
    fun toCodeValue(state: Int): Int {
        return when (state) {
            1 -> 1
            2 -> 2
            else -> 0
        }
    }


}
