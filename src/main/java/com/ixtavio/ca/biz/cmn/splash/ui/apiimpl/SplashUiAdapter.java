/*
 * Builds the single splash UI adapter, which registers itself with FeedUiAdapterHelper when it is
 * created. Its overrides hand the feed layer the splash lifecycle callback, the link manager, the
 * splash ad loader for a context, the web activity class, fixed SDK version values and a JS SDK
 * type of 2. It supplies no download listener.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.ixtavio.ca.biz.cmn.splash.feature.api.loader.SplashAdLoaderManager;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.manager.LifeCycleManager2;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.manager.SplashLinkManager;
import com.ixtavio.ca.melvalor.ui.api.WebActivity;
import com.ixtavio.ca.core.innerapi.provider.ILifeCycleCallback;
import com.ixtavio.ca.core.innerapi.provider.ISplashLinkManager;
import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoader;
import com.ixtavio.ca.ui.ca.api.CaUiFeedUiAdapter;
import com.ixtavio.feed.api.FeedUiAdapterHelper;
import com.ixtavio.feed.api.IFeedUiAdapter;
import com.ixtavio.feed.api.params.DownloadListener;

@IFeedUiAdapter.UiAdapter(priority = 10)
public class SplashUiAdapter extends CaUiFeedUiAdapter {

    /**
     * Registration happens during construction, so the first getInstance call both creates the
     * adapter and installs it with the helper.
     */
    private SplashUiAdapter() {
        FeedUiAdapterHelper.setFeedUiAdapter(this);
    }

    private static volatile SplashUiAdapter mFeedUiAdapter;

    /**
     * Uses double-checked locking on the class. The volatile field lets other threads see a fully
     * built instance without taking the lock.
     */
    public static SplashUiAdapter getInstance() {
        if (mFeedUiAdapter == null) {
            synchronized (SplashUiAdapter.class) {
                if (mFeedUiAdapter == null) {
                    mFeedUiAdapter = new SplashUiAdapter();
                }
            }
        }
        return mFeedUiAdapter;
    }

    @Nullable
    @Override
    public DownloadListener getDownloadListener(Context context) {
        // Returning null means this adapter gives callers no download listener.
        return null;
    }

    @Override
    public int getJsSdkType() {
        return 2;
    }

    @Override
    public ILifeCycleCallback getLifeCycleCallback() {
        return LifeCycleManager2.getInstance();
    }

    @Override
    public int getSDKVersionCode() {
        return 6011000;
    }

    @Override
    public String getSDKVersionName() {
        return "6.11.0";
    }

    @Override
    public ISplashLinkManager getSplashLinkManager(Context appContext) {
        return SplashLinkManager.getInstance();
    }

    @Override
    public ISplashAdLoader getSplashAdLoader(Context appContext) {
        // The loader is looked up per context through the loader manager's own singleton.
        return SplashAdLoaderManager.getInstance(appContext).getISplashAdLoader();
    }

    @Override
    public Class<? extends Activity> getWebActivity() {
        return WebActivity.class;
    }

}
