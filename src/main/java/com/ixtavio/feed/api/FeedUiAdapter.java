package com.ixtavio.feed.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.ixtavio.ca.core.api.BlockingDialog;
import com.ixtavio.ca.core.api.WebInjection;
import com.ixtavio.ca.core.api.params.ToastProvider;
import com.ixtavio.ca.core.innerapi.provider.AbsMobileDownloadDialog;
import com.ixtavio.ca.core.innerapi.provider.AbsMsgDialog;
import com.ixtavio.ca.core.innerapi.provider.AppTheme;
import com.ixtavio.ca.core.innerapi.provider.ILifeCycleCallback;
import com.ixtavio.ca.core.innerapi.provider.IReportStatInterceptor;
import com.ixtavio.ca.core.innerapi.provider.ISplashLinkManager;
import com.ixtavio.ca.core.innerapi.provider.ITkLiveManager;
import com.ixtavio.ca.core.innerapi.provider.InteractionImpl;
import com.ixtavio.ca.core.innerapi.provider.MarketRawDownloader;
import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoader;
import com.ixtavio.feed.api.params.DownloadListener;
import com.ixtavio.feed.nativead.FeedNativeAd;

/**
 * Base of a host UI adapter (registered through FeedUiAdapterHelper or the manifest's
 * CA_UI_ADAPTER_CLASS meta-data). An adapter overrides what its UI offers; everything else answers
 * "none" (null, no special config, player and JS SDK types left to the SDK), so the composite adapter
 * asks the next one.
 */
public abstract class FeedUiAdapter implements IFeedUiAdapter {

    @Override
    public BlockingDialog createBlockingDialog(Context context) {
        return null;
    }

    @Override
    public InteractionImpl createInteraction(Context context) {
        return null;
    }

    @Override
    public AbsMobileDownloadDialog createMobileDownloadDialog(Context context) {
        return null;
    }

    @Override
    public AbsMsgDialog createMsgDialog(Context context) {
        return null;
    }

    @Override
    public WebInjection createWebInjection(Context context) {
        return null;
    }

    @Override
    public Long getAppDownloaderStartDelayTime() {
        return null;
    }

    @Override
    public AppTheme getAppTheme(Context context) {
        return null;
    }

    @Override
    public Class<? extends Activity> getDialogWebActivity() {
        return null;
    }

    @Override
    public DownloadListener getDownloadListener(Context context) {
        return null;
    }

    /** 2: the SDK's own JS API, as when no adapter is loaded. */
    @Override
    public int getJsSdkType() {
        return 2;
    }

    @Override
    public ILifeCycleCallback getLifeCycleCallback() {
        return null;
    }

    @Override
    public MarketRawDownloader getMarketRawDownloader(Context context, MarketRawDownloader.MarketDownloadConfigs adxConfig) {
        return null;
    }

    /** 0: the player type is left to the init configs. */
    @Override
    public int getPlayerType() {
        return 0;
    }

    @Override
    public IReportStatInterceptor getReportStatInterceptor() {
        return null;
    }

    @Override
    public int getSpecialConfig(Context context) {
        return 0;
    }

    @Override
    public ISplashAdLoader getSplashAdLoader(Context context) {
        return null;
    }

    @Override
    public ISplashLinkManager getSplashLinkManager(Context context) {
        return null;
    }

    @Override
    public ITkLiveManager getTkManager(Context context) {
        return null;
    }

    @Override
    public ToastProvider getToastProvider() {
        return null;
    }

    @Override
    public Class<? extends Activity> getWebActivity() {
        return null;
    }

    @Override
    public void onLaunchApp(Context context, String pkg, FeedNativeAd nativeAd, boolean success) {
    }

    @Override
    public boolean hasSpecialConfig(Context context, int config) {
        return (getSpecialConfig(context) & config) == config;
    }
}
