package com.ixtavio.feed.api.params;

import com.ixtavio.ca.core.api.params.AppInfoProvider;
import com.ixtavio.ca.core.api.params.AppOuidStatusProvider;
import com.ixtavio.ca.core.api.params.ClassifyByAgeProvider;
import com.ixtavio.ca.core.api.params.EnterIdProvider;
import com.ixtavio.ca.core.api.params.IFeature;
import com.ixtavio.ca.core.api.params.Interceptors;
import com.ixtavio.ca.core.api.params.MinorModeProvider;
import com.ixtavio.ca.core.api.params.MinorModeVerifyProvider;
import com.ixtavio.ca.core.api.params.ToastProvider;

/**
 * The ad SDK's init configs: what the host hands to Providers.init (ids, keys, providers, listeners and
 * which parts to start). Providers builds an empty one when none was given.
 */
public class InitConfigs {
    public final IFeature[] features;
    public final DownloadListener downloadListener;
    public final AppNightMode appNightMode;
    public final ClassifyByAgeProvider classifyByAgeProvider;
    public final EnterIdProvider enterIdProvider;
    public final AppInfoProvider appInfoProvider;
    public final AppOuidStatusProvider appOuidStatusProvider;
    public final MinorModeProvider mMinorModeProvider;
    public final MinorModeVerifyProvider mMinorModeVerifyProvider;
    public final ToastProvider mToastProvider;
    public final ImageLoader imageLoader;
    public final StatReporter statReporter;
    public final Interceptors interceptors;
    public final MobileConfirmListener downloadMobileConfirmListener;
    public final MobileConfirmSizeListener downloadMobileConfirmSizeListener;
    public final MobileConfirmListener playMobileConfirmListener;
    public final WebInteractionListener webInteractionListener;
    public final String wxAppId;
    public final String txMapReferer;
    public final String webUA;
    public final int webType;
    public final boolean initializePlayer;
    public final boolean initializeObSdk;
    public final boolean initializeJsApiSdk;
    public final boolean initializeFresco;
    public final boolean playWithRemote;
    public final int playerType;
    public final boolean playerCacheEnable;
    public final String instantOrigin;
    public final String instantSecret;
    public final boolean instantByPlatform;
    public final int marketDownloaderType;
    public final String marketKey;
    public final String marketSecret;
    public final boolean marketIsolatedDownload;
    public final boolean marketAuthToken;
    public final String marketDownloadToken;
    public final int marketMaxCount;
    public final String marketSaveDir;
    public final String marketBasePkg;
    public final Boolean marketAutoDelApk;
    public final String systemId;
    public final String openPlatformAppSecret;

    private InitConfigs(Builder builder) {
        features = builder.features;
        downloadListener = builder.downloadListener;
        appNightMode = builder.appNightMode;
        classifyByAgeProvider = builder.classifyByAgeProvider;
        enterIdProvider = builder.enterIdProvider;
        appInfoProvider = builder.appInfoProvider;
        appOuidStatusProvider = builder.appOuidStatusProvider;
        mMinorModeProvider = builder.minorModeProvider;
        mMinorModeVerifyProvider = builder.minorModeVerifyProvider;
        mToastProvider = builder.toastProvider;
        imageLoader = builder.imageLoader;
        statReporter = builder.statReporter;
        interceptors = builder.interceptors;
        downloadMobileConfirmListener = builder.downloadMobileConfirmListener;
        downloadMobileConfirmSizeListener = builder.downloadMobileConfirmSizeListener;
        playMobileConfirmListener = builder.playMobileConfirmListener;
        webInteractionListener = builder.webInteractionListener;
        wxAppId = builder.wxAppId;
        txMapReferer = builder.txMapReferer;
        webUA = builder.webUA;
        webType = builder.webType;
        initializePlayer = builder.initializePlayer;
        initializeObSdk = builder.initializeObSdk;
        initializeJsApiSdk = builder.initializeJsApiSdk;
        initializeFresco = builder.initializeFresco;
        playWithRemote = builder.playWithRemote;
        playerType = builder.playerType;
        playerCacheEnable = builder.playerCacheEnable;
        instantOrigin = builder.instantOrigin;
        instantSecret = builder.instantSecret;
        instantByPlatform = builder.instantByPlatform;
        marketDownloaderType = builder.marketDownloaderType;
        marketKey = builder.marketKey;
        marketSecret = builder.marketSecret;
        marketIsolatedDownload = builder.marketIsolatedDownload;
        marketAuthToken = builder.marketAuthToken;
        marketDownloadToken = builder.marketDownloadToken;
        marketMaxCount = builder.marketMaxCount;
        marketSaveDir = builder.marketSaveDir;
        marketBasePkg = builder.marketBasePkg;
        marketAutoDelApk = builder.marketAutoDelApk;
        systemId = builder.systemId;
        openPlatformAppSecret = builder.openPlatformAppSecret;
    }

    public static class Builder {
        private IFeature[] features;
        private DownloadListener downloadListener;
        private AppNightMode appNightMode;
        private ClassifyByAgeProvider classifyByAgeProvider;
        private EnterIdProvider enterIdProvider;
        private AppInfoProvider appInfoProvider;
        private AppOuidStatusProvider appOuidStatusProvider;
        private MinorModeProvider minorModeProvider;
        private MinorModeVerifyProvider minorModeVerifyProvider;
        private ToastProvider toastProvider;
        private ImageLoader imageLoader;
        private StatReporter statReporter;
        private Interceptors interceptors;
        private MobileConfirmListener downloadMobileConfirmListener;
        private MobileConfirmSizeListener downloadMobileConfirmSizeListener;
        private MobileConfirmListener playMobileConfirmListener;
        private WebInteractionListener webInteractionListener;
        private String wxAppId;
        private String txMapReferer;
        private String webUA;
        private int webType;
        private boolean initializePlayer;
        private boolean initializeObSdk;
        private boolean initializeJsApiSdk;
        private boolean initializeFresco;
        private boolean playWithRemote;
        private int playerType;
        private boolean playerCacheEnable;
        private String instantOrigin;
        private String instantSecret;
        private boolean instantByPlatform;
        private int marketDownloaderType;
        private String marketKey;
        private String marketSecret;
        private boolean marketIsolatedDownload;
        private boolean marketAuthToken;
        private String marketDownloadToken;
        private int marketMaxCount;
        private String marketSaveDir;
        private String marketBasePkg;
        private Boolean marketAutoDelApk;
        private String systemId;
        private String openPlatformAppSecret;

        public InitConfigs build() {
            return new InitConfigs(this);
        }
    }
}
