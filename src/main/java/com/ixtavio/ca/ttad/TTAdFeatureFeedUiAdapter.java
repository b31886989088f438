/*
 * Provides one shared feed UI adapter whose lifecycle callback starts the ad SDK wrapper once
 * network use is permitted. getInstance builds the adapter lazily, and construction registers it
 * with FeedUiAdapterHelper. When onNetworkPermitInit fires, the callback looks up a TTAdFeature
 * among the configured features and runs TTAdUtilities.init on the main thread. The download
 * listener and web activity are null, and the SDK version code and name are 0 and empty.
 */
package com.ixtavio.ca.ttad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.ixtavio.ca.core.api.params.IFeature;
import com.ixtavio.ca.core.innerapi.provider.ILifeCycleCallback;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.AppContext;
import com.ixtavio.ca.ttad.api.TTAdFeature;
import com.ixtavio.ca.ttad.api.TTAdUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.FeedUiAdapter;
import com.ixtavio.feed.api.FeedUiAdapterHelper;
import com.ixtavio.feed.api.IFeedUiAdapter;
import com.ixtavio.feed.api.params.DownloadListener;

import java.util.concurrent.atomic.AtomicBoolean;

@IFeedUiAdapter.UiAdapter(priority = 10)
public class TTAdFeatureFeedUiAdapter extends FeedUiAdapter {

    private static final String TAG = "TTAdFeatureFeedUiAdapte";
    private final NetworkInitCallback mLifeCycleCallback;
    /**
     * Volatile, so the unlocked null check in getInstance never sees a partly built instance.
     */
    private static volatile TTAdFeatureFeedUiAdapter sFeedUiAdapter;

    /**
     * Construction has a side effect: it registers this object with FeedUiAdapterHelper.
     */
    private TTAdFeatureFeedUiAdapter() {
        mLifeCycleCallback = new NetworkInitCallback();
        FeedUiAdapterHelper.setFeedUiAdapter(this);
    }

    public static TTAdFeatureFeedUiAdapter getInstance() {
        if (sFeedUiAdapter == null) {
            synchronized (TTAdFeatureFeedUiAdapter.class) {
                // The second check, made under the lock, stops two threads that both saw null from
                // each building and registering an adapter.
                if (sFeedUiAdapter == null) {
                    sFeedUiAdapter = new TTAdFeatureFeedUiAdapter();
                }
            }
        }
        return sFeedUiAdapter;
    }

    @Override
    public int getSDKVersionCode() {
        return 0;
    }

    @Override
    public String getSDKVersionName() {
        return "";
    }

    /**
     * Returns the first TTAdFeature in the init config's feature array. Returns null when the
     * array is null, empty or holds no such feature.
     */
    @Nullable
    public static TTAdFeature getTTFeature(final Context context) {
        final IFeature[] features = Providers.getInstance(context).getInitConfigs().features;
        if (features == null || features.length == 0) return null;
        for (IFeature feature : features) {
            if (feature instanceof TTAdFeature) {
                return (TTAdFeature) feature;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public DownloadListener getDownloadListener(Context context) {
        return null;
    }

    @Override
    public ILifeCycleCallback getLifeCycleCallback() {
        return mLifeCycleCallback;
    }

    @Override
    public Class<? extends Activity> getWebActivity() {
        return null;
    }

    public static class NetworkInitCallback extends ILifeCycleCallback {
        /**
         * Flips from false to true at most once, so init is scheduled once however often or on
         * whichever threads onNetworkPermitInit is called.
         */
        private final AtomicBoolean started = new AtomicBoolean(false);
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        private NetworkInitCallback() {
        }

        private void tryInit() {
            final Context context = AppContext.get();
            if (context == null) return;
            final TTAdFeature feature = getTTFeature(context);
            if (feature == null) return;
            // The flag is claimed only after a context and a feature are found. A call that
            // returns early because one of them is missing still leaves a later call free to
            // initialize.
            if (!started.compareAndSet(false, true)) return;
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    TTAdUtilities.init(context, feature);
                }
            });
        }

        private void runOnMainThread(Runnable runnable) {
            if (runnable == null) return;
            // On the main thread the runnable runs inline. From any other thread it is posted to
            // the main looper, so init then happens later and asynchronously.
            boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
            LogTool.d(TAG, "runOnMainThread: isMainThread = " + isMainThread);
            if (isMainThread) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }
        }

        @Override
        public void onNetworkPermitInit() {
            tryInit();
        }
    }
}
