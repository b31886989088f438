/*
 * Builds and wires up a HeyCenter for an OkHttp client from a HeyConfig. It registers services and
 * components on the center, such as URL parsing, request handling, device info, HTTP DNS, stats
 * and QUIC, and adds a trace interceptor to the given builder. The calling thread does the
 * registration that returns the center. The given or default IO pool initializes HTTP DNS and then
 * builds the cloud-config controller. That controller feeds the DNS config manager, trace
 * settings, detector, retry and GSLB logic, so those are bound only once it exists and may appear
 * after createHeyCenter has returned.
 */
package com.heytap.okhttp.extension

import android.content.Context

import com.heytap.common.LogLevel
import com.heytap.common.Logger
import com.heytap.common.clientid.OpenIdHelper
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.iinterface.setDefaultUserAgent
import com.heytap.common.iinterface.setUnexpectedCallback
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.default
import com.heytap.common.util.NetAccessPermission
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.ApiEnv
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.DynamicAreaHost
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo
import com.heytap.nearx.net.quiche.util.RustLog
import com.heytap.nearx.net.track.TrackUtil
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.TrackException
import com.heytap.okhttp.TraceSettingCache
import com.heytap.okhttp.extension.gslbconfig.GslbLogicCache
import com.heytap.okhttp.extension.retry.RetryLogic
import com.heytap.okhttp.extension.retry.RetryLogicCache
import com.heytap.okhttp.extension.request.OKHttpRequestHandler
import com.heytap.okhttp.extension.util.HttpDetector
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.common.iinterface.DetectListener
import com.dalreren.perftest.HostObservable
import com.dalreren.perftest.RegionConfig
import com.dalreren.perftest.GslbConfigSource
import com.dalreren.perftest.AppTraceInterceptor
import com.dalreren.perftest.RetryEntityProvider
import com.dalreren.perftest.DnsConfigManager
import com.dalreren.perftest.SampleRatioProvider
import com.dalreren.perftest.TraceSettingWrapper
import com.dalreren.perftest.UrlParser
import com.dalreren.perftest.isDebug

import okhttp3.OkHttpClient
import okhttp3.internal.Version
import okhttp3.internal.http3.Http3ConnectionPool

object HeyCenterHelper {
    /**
     * Config key that the cloud-config parser below hands out for GslbConfigSource.
     */
    private val gslbKey: String = "GSLB"
    /**
     * Config key that the parser hands out for RetryEntityProvider.
     */
    private val retryUrlKey: String = "RetryUrl"
    private val httpDnsKey: String = "Httpdns"

    /**
     * Returns null and adds no header hooks when cloudProductId is blank. Otherwise it builds the
     * controller and registers a response-header interceptor and a request-header handle on the
     * center, both backed by that controller.
     */
    private fun createCloudConfigCtrl(serviceCenter: HeyCenter, heyConfig: HeyConfig): CloudConfigCtrl? {
        val iPv6Config = heyConfig.iPv6Config
        val appTraceConfig = heyConfig.appTraceConfig
        val statConfig = heyConfig.statConfig
        val apiEnv = heyConfig.apiEnv
        val cloudProductId = heyConfig.cloudProductId
        val cloudRegion = heyConfig.cloudRegion
        val logLevel = heyConfig.logLevel
        val channelId = heyConfig.channelId
        val buildNumber = heyConfig.builderNum
        var cloudConfigCtrl: CloudConfigCtrl? = null
        val context = serviceCenter.getContext()
        if (cloudProductId.isNotBlank()) {
            val builder = createCloudConfigBuilder(
                cloudProductId, cloudRegion, apiEnv, channelId, buildNumber, logLevel, serviceCenter, statConfig
            )
            // Maps each of the four registered service classes to the cloud-config key it reads,
            // each paired with -1. Classes not listed fall to the last branch.
            builder.defaultConfigs(object : ConfigParser {
                override fun configInfo(service: Class<*>): Pair<String, Int> {
                    return if (service == HostObservable::class.java) {
                        Pair(iPv6Config.ipv6ConfigCode, -1)
                    } else if (service == SampleRatioProvider::class.java) {
                        Pair(appTraceConfig.getConfigKey(), -1)
                    } else if (service == RetryEntityProvider::class.java) {
                        Pair(retryUrlKey, -1)
                    } else if (service == GslbConfigSource::class.java) {
                        val pair = Pair(gslbKey, -1)
                        pair
                    } else {
                        Pair("", -1)
                    }
                }
            }, HostObservable::class.java, SampleRatioProvider::class.java, RetryEntityProvider::class.java, GslbConfigSource::class.java)

            cloudConfigCtrl = builder.build(context)
        }
        // The header hooks need a live controller, so they are added only after a successful
        // build.
        if (cloudConfigCtrl != null) {
            serviceCenter.addResponseHeaderInterceptors(
                ResponseHeaderInterceptor(cloudConfigCtrl,
                    serviceCenter,
                    cloudProductId))
            serviceCenter.addRequestHeaderHandle(RequestHeaderHandle(cloudConfigCtrl))
        }
        return cloudConfigCtrl
    }

    /**
     * Runs inside createCloudConfigCtrl on the pool thread.
     */
    private fun createCloudConfigBuilder(
        cloudProductId: String,
        cloudRegion: String,
        apiEnv: ApiEnv,
        channelId: String,
        buildNo: String,
        logLevel: LogLevel,
        serviceCenter: HeyCenter,
        statConfig: HttpStatConfig,
    ): CloudConfigCtrl.Builder {
        // The cast expects the IRequestHandler service that createHeyCenter adds before any cloud
        // config is built. Calling this without that registration makes the cast fail.
        val service = HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler
        val cloudClient = CloudClient(service)
        return CloudConfigCtrl.Builder()
            .productId(cloudProductId)
            .areaHost(DynamicAreaHost())
            .apiEnv(
                if (apiEnv.isDebug()) {
                    Env.TEST
                } else {
                    Env.RELEASE
                })
            .logLevel(logLevel)
            .setBuildInfo(
                ApkBuildInfo(channelId, buildNo,
                    cloudRegion)
            )
            .statisticHandler(StatisticHandler(statConfig), statConfig.sampleRatio)
            .exceptionHandler(ExceptionHandler(serviceCenter))
            .setHttpClient(cloudClient)
            .networkCallback(NetworkCallback())
    }

    /**
     * Maps the app log level onto the native RustLog levels: VERBOSE becomes TRACE, and the others
     * match by name. Any level not listed, for example one added to LogLevel later, falls back to
     * ERROR.
     */
    private fun toRustLogLevel(logLevel: LogLevel): RustLog.Level {
        return when (logLevel) {
            LogLevel.LEVEL_VERBOSE -> {
                RustLog.Level.TRACE
            }
            LogLevel.LEVEL_DEBUG -> {
                RustLog.Level.DEBUG
            }
            LogLevel.LEVEL_INFO -> {
                RustLog.Level.INFO
            }
            LogLevel.LEVEL_WARNING -> {
                RustLog.Level.WARN
            }
            LogLevel.LEVEL_ERROR -> {
                RustLog.Level.ERROR
            }
            else -> {
                RustLog.Level.ERROR
            }
        }

    }

    @Suppress("UNUSED_VARIABLE")
    fun createHeyCenter(builder: OkHttpClient.Builder, heyConfig: HeyConfig?): HeyCenter? {
        // A null config is not an error; nothing is created and the caller gets null.
        heyConfig ?: return null

        heyConfig.context ?: throw IllegalArgumentException("ensure you have set correct application Context !!")

        val logger = Logger(heyConfig.logLevel).apply {
            heyConfig.logHook?.also {
                setLogHook(it)
            }
        }
        val heyCenter = HeyCenter(heyConfig.context, logger)
        logger.d("HeyTap init", "config is $heyConfig")
        // These services are registered statically on HeyCenter, not on this instance. They stay
        // registered even if init later returns null.
        HeyCenter.addService(IUrlParse::class.java, UrlParser())
        HeyCenter.addService(IRequestHandler::class.java, OKHttpRequestHandler(heyConfig.dnsTimeConfig))
        HeyCenter.addService(IApkInfo::class.java, ApkInfo(heyConfig.context, logger))

        val dbFileSuffix = heyConfig.run {
            // If appId is empty, the appId itself is used as the suffix; otherwise it is prefixed
            // with an underscore, so appId "abc" gives "_abc" for the DNS database file name.
            if (appId.isEmpty()) heyConfig.appId else "_${heyConfig.appId}"
        }

        val processProperties = ProcessProperties(heyConfig.context, logger, heyConfig.appId)
        // Reading SharedPreferences can throw. In that case init is abandoned and null is
        // returned, because the device info, stats and DNS below all need these preferences.
        val sp = try {
            heyConfig.context.getSharedPreferences(processProperties.prefName, Context.MODE_PRIVATE)
        } catch (e: Throwable) {
            logger.e("HeyTap init", e.message.default())
            return null
        }

        val deviceInfo = DeviceInfo(heyConfig.context, logger, heyConfig.heyTapId.default(), heyConfig.allUseGlsbKey, sp)
        heyCenter.regComponent(IDevice::class.java, deviceInfo)
        val httpdnsDao = HttpDnsDao.getOrCreate(heyConfig.context, heyCenter.getLogger(), processProperties.processFlag, dbFileSuffix)
        if (heyConfig.statConfig.enable) {
            heyCenter.regComponent(HttpStatHelper::class.java, HttpStatHelper(heyCenter, heyConfig.statConfig, sp, deviceInfo))
        }

        // Background work below runs on the config's pool if one is given, otherwise on
        // HeyCenter's shared IO pool.
        val threadPool = heyConfig.threadPool ?: HeyCenter.getIOExcPool()
        val dnsConfigCtrl = DnsConfigManager.create()
        // The DNS config manager is bound to the center now, but it only gets cloud config later,
        // on the pool thread.
        if (heyConfig.iPv6Config.useIpv6Switcher) {
            dnsConfigCtrl.bindCenter(heyCenter)
        }


        // AppTrace
        val traceSettingWrapper = if (heyConfig.appTraceConfig.isEnabled()) {
            // Any existing AppTraceInterceptor is removed first, so reusing the same builder for a
            // second center does not stack two trace interceptors.
            TraceSettingWrapper(TraceSettingCache[heyConfig.cloudProductId, logger]).also { setting ->
                builder.interceptors().removeAll {
                    it is AppTraceInterceptor
                }
                builder.addInterceptor(AppTraceInterceptor(logger, setting))
            }
        } else {
            null
        }
        val httpDnsConfig = heyConfig.httpDnsConfig
        // HTTP DNS core is created if either HTTP DNS or external DNS is enabled. The wrapper
        // passed in is null when app trace is off.
        if (httpDnsConfig.enableHttpDns || heyConfig.extDnsConf.isExtDnsEnabled()) {
            val region = RegionConfig(heyConfig.apiEnv, httpDnsConfig.regionUpper)
            val core =
                HttpDnsCore(heyCenter,
                    region,
                    httpDnsConfig,
                    heyConfig.extDnsConf,
                    httpdnsDao,
                    sp,
                    traceSettingWrapper,
                    threadPool)
            // Initialization runs off the caller's thread and only with network-access permission.
            // OpenIdHelper is initialized in the same task whether or not the permission is held.
            threadPool.execute {
                if (NetAccessPermission.hasAccessNetPermission()) {
                    core.initialize()

                }
                OpenIdHelper.init(heyConfig.context, sp, logger)
            }
            // The core is registered right away, so callers may reach it before initialize() has
            // finished on the pool.
            heyCenter.regComponent(HttpDns::class.java, core)
        }

        if (heyConfig.enableQuic) {
            // Failing to create the HTTP/3 connection pool is only logged. The center is still
            // returned, just without QUIC.
            try {
                heyCenter.regComponent(Http3ConnectionPool::class.java, Http3ConnectionPool())
            } catch (e: Throwable) {
                logger.e("HeyTap init", e.message.default())
            }
        }
        // Everything below depends on the cloud-config controller, which is built here off the
        // caller's thread. The steps run in order after the build, so the components they register
        // appear only some time after createHeyCenter returns.
        threadPool.execute {
            // cloud-config
            val cloudConfigCtrl = createCloudConfigCtrl(heyCenter, heyConfig)
            // The DNS config manager gets cloud config only when the IPv6 switcher is on and a
            // controller was built.
            if (heyConfig.iPv6Config.useIpv6Switcher && cloudConfigCtrl != null) {
                dnsConfigCtrl.attach(cloudConfigCtrl!!, heyCenter, heyConfig.cloudProductId)
            }
            if (heyConfig.appTraceConfig.isEnabled() && cloudConfigCtrl != null) {
                TraceSettingCache[heyConfig.cloudProductId, logger].init(cloudConfigCtrl!!)
            }
            // detector
            if (heyConfig.enableNetDetect) {
                // Any exception while creating or registering the detector is caught and ignored.
                // Network detection is then left off without failing the rest of this task.
                try {
                    val detectorManager: NetworkDetectorManager = HttpDetector.createManager(heyConfig.context, heyConfig.cloudProductId, cloudConfigCtrl!!)
                    heyCenter.regComponent(NetworkDetectorManager::class.java, detectorManager)
                    // The optional listener is registered only after the detector manager itself
                    // is registered.
                    heyConfig.detectListener?.run {
                        heyCenter.regComponent(DetectListener::class.java, this)
                    }
                } catch (e: Throwable) {
                }
            }

            //请求重试
            if (heyConfig.cloudProductId.isNotBlank()) {
                // Retry logic is cached per product id, so centers with the same cloudProductId
                // share one instance. It is registered on the center before it is bound to the
                // controller.
                val retryLogic = RetryLogicCache[heyConfig.cloudProductId]
                heyCenter.regComponent(RetryLogic::class.java, retryLogic)
                retryLogic.bind(cloudConfigCtrl!!)
            }
            //gslb
            if (heyConfig.cloudProductId.isNotBlank()) GslbLogicCache[heyConfig.cloudProductId].also {
                it.bind(cloudConfigCtrl!!, heyCenter)
            }
            // Exception collection is set up last in the background task and only when the
            // collector is enabled.
            if (heyConfig.enableCollector){
                TrackException.initExceptionProcess(heyConfig.context, HttpStatHelper.APP_CODE)
            }
        }

        // A non-empty configured user agent wins. Otherwise the OkHttp library's own user agent
        // string is used.
        if (!heyConfig.defUserAgent.isNullOrEmpty()) {
            setDefaultUserAgent(heyCenter, heyConfig.defUserAgent)
        } else {
            setDefaultUserAgent(heyCenter, Version.userAgent())
        }

        heyConfig.unexpectedCallback?.let {
            setUnexpectedCallback(heyCenter, it)
        }
        // V3 tracking is started only with network-access permission and only when TrackUtil
        // reports V3 support.
        if (NetAccessPermission.hasAccessNetPermission()) {
            if (TrackUtil.hasV3()) {
                TrackUtil.initTrackV3()
            }
        }
        return heyCenter
    }

}
