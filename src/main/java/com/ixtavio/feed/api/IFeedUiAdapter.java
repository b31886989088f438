package com.ixtavio.feed.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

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
 * What the host UI gives the ad SDK: its dialogs, web pages, theme, toasts, download listener,
 * player and JS SDK choice, special configs and life-cycle hooks. A null answer means the UI offers
 * none.
 */
public interface IFeedUiAdapter {

    /** An adapter class's priority among the loaded adapters: lower comes first (5 when absent). */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface UiAdapter {
        int priority() default 5;
    }

    @Nullable
    BlockingDialog createBlockingDialog(Context context);

    @Nullable
    InteractionImpl createInteraction(Context context);

    @Nullable
    AbsMobileDownloadDialog createMobileDownloadDialog(Context context);

    @Nullable
    AbsMsgDialog createMsgDialog(Context context);

    @Nullable
    WebInjection createWebInjection(Context context);

    @Nullable
    Long getAppDownloaderStartDelayTime();

    @Nullable
    AppTheme getAppTheme(Context context);

    @Nullable
    Class<? extends Activity> getDialogWebActivity();

    @Nullable
    DownloadListener getDownloadListener(Context context);

    int getJsSdkType();

    @Nullable
    ILifeCycleCallback getLifeCycleCallback();

    @Nullable
    MarketRawDownloader getMarketRawDownloader(Context context, MarketRawDownloader.MarketDownloadConfigs adxConfig);

    int getPlayerType();

    @Nullable
    IReportStatInterceptor getReportStatInterceptor();

    int getSDKVersionCode();

    String getSDKVersionName();

    int getSpecialConfig(Context context);

    @Nullable
    ISplashAdLoader getSplashAdLoader(Context context);

    @Nullable
    ISplashLinkManager getSplashLinkManager(Context context);

    @Nullable
    ITkLiveManager getTkManager(Context context);

    @Nullable
    ToastProvider getToastProvider();

    @Nullable
    Class<? extends Activity> getWebActivity();

    void onLaunchApp(Context context, String pkg, FeedNativeAd nativeAd, boolean success);

    boolean hasSpecialConfig(Context context, int config);
}
