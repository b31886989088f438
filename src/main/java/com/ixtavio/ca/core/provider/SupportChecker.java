/*
 * Caches which optional capabilities are available: WeChat mini programs and native pages,
 * calendar appointments, market detail pages and local market downloads. The constructor warms the
 * WeChat and appointment checks on the IO pool. Later getters return cached Boolean or Integer
 * values and compute them on first use while still null. refresh recomputes values, and
 * prepareRequest fills them before the first ad request. A LocalMarketDownloader is built lazily,
 * only when the app downloader's start is delayed.
 */
package com.ixtavio.ca.core.provider;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixtavio.ca.core.apiimpl.FeedUiAdapterHelper2;
import com.ixtavio.ca.core.innerapi.provider.MarketRawDownloader;
import com.ixtavio.ca.core.innerapi.provider.MarketRawDownloaderImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.share.api.WxUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.third.calendar.api.CalendarTools;
import com.ixtavio.cmn.tp.wx.api.WxTools;
import com.ixtavio.feed.api.params.InitConfigs;

public class SupportChecker {
    private final Context context;
    /**
     * A null Boolean means not yet computed; the matching is-getter then runs the check, which
     * stores its result.
     */
    private Boolean appointmentSupported;
    private Boolean miniProgramSupported;
    private Boolean wxNativePageSupported;
    private final boolean skipMarketDetail;
    private LocalMarketDownloader localDownloader;
    private Boolean marketDetailSupported;
    private final String wxAppId;
    private volatile Integer wxAppSupportApi;
    private volatile Integer openSdkVersion;


    public SupportChecker(@NonNull Context context, boolean skipMarketDetail, String wxAppId) {
        this.context = context;
        this.skipMarketDetail = skipMarketDetail;
        this.wxAppId = wxAppId;
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                // note: 预热代码，尽早让其执行完
                checkMiniProgramSupport();
                checkAppointmentSupport();
                isWxNativePageSupported();
            }
        });
    }

    /**
     * Being synchronized, together with the null check, keeps the local downloader a single
     * instance even when several threads ask at once. Its configs come from the init configs held
     * by Providers.
     */
    private synchronized void initLocalDownloader() {
        if (localDownloader != null) {
            return;
        }
        LogTool.d("Supports", "initLocalMarketRawDownloader: ");
        InitConfigs initConfigs = Providers.getInstance(context).getInitConfigs();
        localDownloader = new LocalMarketDownloader(context, MarketAppDownloader.buildDownloadConfigs(initConfigs));
    }

    private boolean isDelayedStartEnabled() {
        // Delayed start counts as on only for a positive delay: null or 0 turns it off, while 1000
        // turns it on.
        Long delayTime = FeedUiAdapterHelper2.getUiAdapter().getAppDownloaderStartDelayTime();
        return delayTime != null && delayTime > 0L;
    }

    private boolean supportsMarketDetail() {
        Providers providers = Providers.getInstance(context);
        // 只有开启了延时创建时才走到此处
        if (isDelayedStartEnabled() && !providers.hasAppDownloader()) {
            initLocalDownloader();
            return localDownloader.supportMarkDetail();
        }
        return providers.getAppDownloader().supportMarkDetail();
    }

    public void initLocalDownloaderIfDelayed() {
        if (isDelayedStartEnabled()) {
            initLocalDownloader();
        }
    }

    public boolean isAppointmentSupported() {
        return appointmentSupported == null ? checkAppointmentSupport() : appointmentSupported;
    }

    public boolean isMarketDetailSupported() {
        // A true result is kept, but null or false is recomputed on every call, so support that
        // appears later is picked up. skipMarketDetail forces false without asking any downloader.
        if (marketDetailSupported == null || !marketDetailSupported) {
            marketDetailSupported = !skipMarketDetail && supportsMarketDetail();
        }
        return marketDetailSupported;
    }

    /** WeChat can be reached: the app has a WeChat app id and the installed WeChat tells its support API. */
    public boolean isWxSupported() {
        return !TextUtils.isEmpty(wxAppId) && getWxAppSupportApi() != 0;
    }

    public boolean isMiniProgramSupported() {
        return miniProgramSupported == null ? checkMiniProgramSupport() : miniProgramSupported;
    }

    public boolean isWxNativePageSupported() {
        // Computed once here; afterwards only updateWxAppSupportFromWxApi replaces the value.
        if (wxNativePageSupported == null) {
            wxNativePageSupported = !TextUtils.isEmpty(wxAppId) &&
                    getWxAppSupportApi() != 0 &&
                    getOpenSdkVersion() != 0;
            LogTool.i("Supports", "supportWxNativePage: " + miniProgramSupported + ", mWxAppId = " + wxAppId);
        }
        return wxNativePageSupported;
    }

    public boolean checkMiniProgramSupport() {
        // An empty app id short-circuits, so WxTools is not asked.
        miniProgramSupported = !TextUtils.isEmpty(wxAppId) && WxTools.isSupportMiniProgram(context);
        LogTool.i("Supports", "checkSupportWxMiniProgram: " + miniProgramSupported + ", mWxAppId = " + wxAppId);
        return miniProgramSupported;
    }

    public int getOpenSdkVersion() {
        // Read once and cached; volatile lets values written by background tasks be seen by other
        // threads.
        if (openSdkVersion == null) {
            openSdkVersion = WxUtilities.getOpenSdkVersion();
        }
        return openSdkVersion;
    }

    public int getWxAppSupportApi() {
        if (wxAppSupportApi == null) {
            // The first value comes from meta data; updateWxAppSupportFromWxApi later replaces it
            // with the value read through the WeChat API.
            wxAppSupportApi = WxUtilities.getWXAppSupportAPIFromMetaData(context, wxAppId);
        }
        return wxAppSupportApi;
    }

    public boolean isLocalDownloadSupported() {
        // False whenever the local downloader was never created, which is the case while delayed
        // start is off, since only delayed start builds it.
        return localDownloader != null && localDownloader.supportMarkDownload();
    }

    public boolean checkAppointmentSupport() {
        boolean support = false;
        try {
            // If the adapter or calendar check throws, appointmentSupported keeps its old value
            // and false is returned. While that field is null, isAppointmentSupported retries the
            // check.
            boolean supportAbility = FeedUiAdapterHelper2.getUiAdapter().hasSpecialConfig(context, 4);
            appointmentSupported = supportAbility && CalendarTools.isSupportInstantLinkAd(context);
            LogTool.d("Supports", "checkSupportAppointment: " + appointmentSupported + ", supportAbility = " + supportAbility);
            support = appointmentSupported;
        } catch (Throwable ignored) {
        }
        return support;
    }

    /**
     * Market downloader used before the app downloader exists. Both flags start false and are
     * filled once on the computation pool.
     */
    public static class LocalMarketDownloader extends MarketRawDownloaderImpl {
        private volatile boolean supportCache;
        private volatile boolean callbackTraceSupported;
        private Context context;

        public LocalMarketDownloader(Context context, MarketDownloadConfigs downloadConfigs) {
            super(context, downloadConfigs);
            this.context = context;
            ThreadPoolTool.computation().execute(new Runnable() {
                @Override
                public void run() {
                    supportCache = getSupportCache(context);
                    LogTool.i("Supports", "LocalMarketRawDownloader: support = " + supportCache);
                    if (supportCache) {
                        // Trace-id support is asked only after the support cache reads true;
                        // otherwise it stays false.
                        callbackTraceSupported = isSupportCallBackTraceId();
                    }
                }
            });
        }

        public boolean supportMarkDetail() {
            LogTool.i("Supports", "LocalMarketRawDownloader supportMarkDetail: " + callbackTraceSupported);
            return callbackTraceSupported;
        }

        public boolean supportMarkDownload() {
            LogTool.i("Supports", "LocalMarketRawDownloader supportMarkDownload: " + supportCache);
            // Local downloads also need ActionUtilities.supportMarketApp(), so a true cache alone
            // is not enough.
            return ActionUtilities.supportMarketApp() && supportCache;
        }
    }

    /**
     * Checks the support values again (at SDK init, on the IO pool).
     */
    public void refresh() {
        checkMiniProgramSupport();
        checkAppointmentSupport();
        updateWxAppSupportFromWxApi();
    }

    /**
     * Before the first ad request: starts the local downloader when its start is delayed and
     * fills the values requests carry.
     */
    public void prepareRequest() {
        initLocalDownloaderIfDelayed();
        isMarketDetailSupported();
        isMiniProgramSupported();
        isAppointmentSupported();
    }

    /**
     * Market downloads need the market settings and a market that answered as supported when last
     * asked.
     */
    public boolean isMarketSupported() {
        return ActionUtilities.supportMarketApp() && MarketRawDownloader.readSupportCache(context);
    }

    public void updateWxAppSupportFromWxApi() {
        ThreadPoolTool.computation().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the computation pool. The native-page flag is rebuilt from this fresh
                // value, replacing the one derived from the meta-data read.
                wxAppSupportApi = WxUtilities.getWXAppSupportAPI(context, wxAppId);
                wxNativePageSupported = !TextUtils.isEmpty(wxAppId) &&
                        wxAppSupportApi != 0 &&
                        getOpenSdkVersion() != 0;
                LogTool.i("Supports", "updateWXAppSupportAPIFromWxAPI: " + miniProgramSupported + ", mWxAppId = " + wxAppId + " mWXAppSupportAPI:" + wxAppSupportApi + " mSupportWxNativePage:" + wxNativePageSupported);
            }
        });
    }
}
