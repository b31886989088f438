/*
 * Keeps one process-wide CompositeFeedUiAdapter that merges several FeedUiAdapter plug-ins into a
 * single IFeedUiAdapter. Adapters come in two ways: init() scans the app's manifest meta-data and
 * creates classes by reflection, and setFeedUiAdapter adds one directly. Both paths skip
 * duplicates, sort by UiAdapter annotation priority (ascending, default 5) and take the first
 * adapter as primary. Most getters return the first non-null answer in that order, the SDK version
 * and type getters defer to the primary or fall back to a constant, special-config flags are OR-ed
 * across all adapters, and lifecycle and launch events fan out to each adapter.
 */
package com.ixtavio.ca.core.apiimpl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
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
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.FeedUiAdapter;
import com.ixtavio.feed.api.IFeedUiAdapter;
import com.ixtavio.feed.api.params.DownloadListener;
import com.ixtavio.feed.api.params.InitConfigs;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class FeedUiAdapterHelper2 {
    /**
     * Single static instance, so init() and setFeedUiAdapter both change the same adapter list.
     */
    private static final CompositeFeedUiAdapter adapterHelper = new CompositeFeedUiAdapter();
    /**
     * A null adapter is ignored, and an adapter already present (by equals) leaves the list and
     * the primary unchanged.
     */
    public synchronized static void setFeedUiAdapter(@Nullable FeedUiAdapter feedUiAdapter) {
        if (feedUiAdapter != null) {
            FeedUiAdapterHelper2.adapterHelper.addUiAdapter(feedUiAdapter);
        }

    }

    @Nullable
    public synchronized static DownloadListener getDownloadListener2(Context context) {
        return getUiAdapter().getDownloadListener(context);
    }

    public static class CompositeFeedUiAdapter implements IFeedUiAdapter {
        /**
         * Treated as copy-on-write: writers build a new list and then swap this reference, so a
         * loop already running keeps iterating its own snapshot and is not disturbed by a
         * concurrent add.
         */
        private volatile List<FeedUiAdapter> adapters = new ArrayList<>();
        /**
         * Index 0 after sorting, meaning the lowest priority value; null until some adapter has
         * been added.
         */
        private volatile FeedUiAdapter primaryAdapter;

        /**
         * Returned by getLifeCycleCallback; each event goes to every adapter in priority order,
         * and adapters whose callback is null are skipped.
         */
        private ILifeCycleCallback lifeCycleCallback = new ILifeCycleCallback() {
            @Override
            public void onInitAfter(Context context, InitConfigs config) {
                for (FeedUiAdapter adapter : adapters) {
                    if (adapter.getLifeCycleCallback() != null) {
                        adapter.getLifeCycleCallback().onInitAfter(context, config);
                    }
                }
            }

            @Override
            public void onInitBefore(Context context, InitConfigs config) {
                for (FeedUiAdapter adapter : adapters) {
                    if (adapter.getLifeCycleCallback() != null) {
                        adapter.getLifeCycleCallback().onInitBefore(context, config);
                    }
                }
            }

            @Override
            public void onNetworkPermitInit() {
                for (FeedUiAdapter adapter : adapters) {
                    if (adapter.getLifeCycleCallback() != null) {
                        adapter.getLifeCycleCallback().onNetworkPermitInit();
                    }
                }
            }

            @Override
            public void onPause() {
                for (FeedUiAdapter adapter : adapters) {
                    if (adapter.getLifeCycleCallback() != null) {
                        adapter.getLifeCycleCallback().onPause();
                    }
                }
            }

            @Override
            public void onResume() {
                for (FeedUiAdapter adapter : adapters) {
                    if (adapter.getLifeCycleCallback() != null) {
                        adapter.getLifeCycleCallback().onResume();
                    }
                }
            }
        };

        /**
         * Private, so the static field in the outer class holds the only instance.
         */
        private CompositeFeedUiAdapter() {}

        /**
         * First non-null wins: with adapters sorted as [A (priority 1), B (priority 5)], if A
         * returns null then B's dialog is used; the result is null when no adapter supplies one.
         * The other lookup methods below follow the same pattern.
         */
        @Override
        public BlockingDialog createBlockingDialog(Context context) {
            for (FeedUiAdapter adapter : adapters) {
                BlockingDialog dialog = adapter.createBlockingDialog(context);
                if (dialog != null) {
                    return dialog;
                }
            }
            return null;
        }

        @Override
        public InteractionImpl createInteraction(Context context) {
            for (FeedUiAdapter adapter : adapters) {
                InteractionImpl impl = adapter.createInteraction(context);
                if (impl != null) {
                    return impl;
                }
            }
            return null;
        }

        @Override
        public AbsMobileDownloadDialog createMobileDownloadDialog(Context context) {
            for (FeedUiAdapter adapter : adapters) {
                AbsMobileDownloadDialog dialog = adapter.createMobileDownloadDialog(context);
                if (dialog != null) {
                    return dialog;
                }
            }
            return null;
        }

        @Override
        public AbsMsgDialog createMsgDialog(Context context) {
            for (FeedUiAdapter adapter : adapters) {
                AbsMsgDialog dialog = adapter.createMsgDialog(context);
                if (dialog != null) {
                    return dialog;
                }
            }
            return null;
        }

        @Override
        public WebInjection createWebInjection(Context context) {
            for (FeedUiAdapter adapter : adapters) {
                WebInjection injection = adapter.createWebInjection(context);
                if (injection != null) {
                    return injection;
                }
            }
            return null;
        }

        @Override
        public @Nullable
        Long getAppDownloaderStartDelayTime() {
            for (FeedUiAdapter adapter : adapters) {
                Long delay = adapter.getAppDownloaderStartDelayTime();
                if (delay != null) {
                    return delay;
                }
            }
            return null;
        }

        @Override
        public @Nullable
        AppTheme getAppTheme(Context context) {
            for (FeedUiAdapter adapter : adapters) {
                AppTheme appTheme = adapter.getAppTheme(context);
                if (appTheme != null) {
                    return appTheme;
                }
            }
            return null;
        }

        @Override
        public Class<? extends Activity> getDialogWebActivity() {
            for (FeedUiAdapter adapter : adapters) {
                Class<? extends Activity> activity = adapter.getDialogWebActivity();
                if (activity != null) {
                    return activity;
                }
            }
            return null;
        }

        @Override
        public @Nullable
        DownloadListener getDownloadListener(Context context) {
            for (FeedUiAdapter adapter : adapters) {
                DownloadListener listener = adapter.getDownloadListener(context);
                if (listener != null) {
                    return listener;
                }
            }
            return null;
        }

        @Override
        public int getJsSdkType() {
            if (primaryAdapter != null) {
                return primaryAdapter.getJsSdkType();
            } else {
                return 2;
            }
        }

        @Override
        public @Nullable
        MarketRawDownloader getMarketRawDownloader(Context context, MarketRawDownloader.MarketDownloadConfigs adxConfig) {
            for (FeedUiAdapter adapter : adapters) {
                MarketRawDownloader downloader = adapter.getMarketRawDownloader(context, adxConfig);
                if (downloader != null) {
                    return downloader;
                }
            }
            return null;
        }

        @Override
        public int getPlayerType() {
            if (primaryAdapter != null) {
                return primaryAdapter.getPlayerType();
            } else {
                return 0;
            }
        }

        @Override
        public @Nullable
        IReportStatInterceptor getReportStatInterceptor() {
            for (FeedUiAdapter adapter : adapters) {
                IReportStatInterceptor interceptor = adapter.getReportStatInterceptor();
                if (interceptor != null) {
                    return interceptor;
                }
            }
            return null;
        }

        @Override
        public int getSDKVersionCode() {
            if (primaryAdapter != null) {
                return primaryAdapter.getSDKVersionCode();
            } else {
                return 6065000;
            }
        }

        @Override
        public String getSDKVersionName() {
            if (primaryAdapter != null) {
                return primaryAdapter.getSDKVersionName();
            } else {
                return "6.65.0";
            }
        }

        @Override
        public int getSpecialConfig(Context context) {
            int config = 0;
            for (FeedUiAdapter adapter : adapters) {
                config |= adapter.getSpecialConfig(context);
            }
            return config;
        }

        @Override
        public ISplashAdLoader getSplashAdLoader(Context context) {
            for (FeedUiAdapter adapter : adapters) {
                ISplashAdLoader iSplashAdLoader = adapter.getSplashAdLoader(context);
                if (iSplashAdLoader != null) {
                    return iSplashAdLoader;
                }
            }
            return null;
        }

        @Override
        public ISplashLinkManager getSplashLinkManager(Context context) {
            for (FeedUiAdapter adapter : adapters) {
                ISplashLinkManager iSplashLinkManager = adapter.getSplashLinkManager(context);
                if (iSplashLinkManager != null) {
                    return iSplashLinkManager;
                }
            }
            return null;
        }

        @Override
        public ITkLiveManager getTkManager(Context context) {
            for (FeedUiAdapter adapter : adapters) {
                ITkLiveManager iTkLiveManager = adapter.getTkManager(context);
                if (iTkLiveManager != null) {
                    return iTkLiveManager;
                }
            }
            return null;
        }

        @Override
        public @Nullable
        ToastProvider getToastProvider() {
            for (FeedUiAdapter adapter : adapters) {
                ToastProvider toastProvider = adapter.getToastProvider();
                if (toastProvider != null) {
                    return toastProvider;
                }
            }
            return null;
        }

        @Override
        public Class<? extends Activity> getWebActivity() {
            for (FeedUiAdapter adapter : adapters) {
                Class<? extends Activity> aClass = adapter.getWebActivity();
                if (aClass != null) {
                    return aClass;
                }
            }
            return null;
        }

        @Override
        public void onLaunchApp(Context context, String pkg, FeedNativeAd nativeAd, boolean success) {
            for (FeedUiAdapter adapter : adapters) {
                adapter.onLaunchApp(context, pkg, nativeAd, success);
            }
        }

        @Override
        public boolean hasSpecialConfig(Context context, int config) {
            return (getSpecialConfig(context) & config) == config;
        }

        /**
         * Order matters: load, then sort, then pick the primary, because sorting can move a
         * different adapter to index 0.
         */
        public void loadUiAdapters(Context context) {
            long time = System.currentTimeMillis();
            loadMetaAdapters(context);
            sortAdapters();
            primaryAdapter = adapters.size() > 0 ? adapters.get(0) : null;
            LogTool.i("FeedUiAdapterHelperImpl", "loadUiAdapters: " + "time = " + (System.currentTimeMillis() - time) + ",first adapter:" + primaryAdapter);
        }

        /**
         * Re-sorts and reselects the primary only when an adapter was actually added.
         */
        public void addUiAdapter(FeedUiAdapter adapter) {
            if (addAdapterIfAbsent(adapter)) {
                sortAdapters();
                primaryAdapter = adapters.size() > 0 ? adapters.get(0) : null;
            }
        }

        /**
         * Returns true only when the adapter was added; contains() relies on equals, and the new
         * list is fully built before the volatile field is swapped.
         */
        private boolean addAdapterIfAbsent(FeedUiAdapter adapter) {
            if (adapter == null) {
                return false;
            }
            if (!adapters.contains(adapter)) {
                List<FeedUiAdapter> updated = new ArrayList<>(adapters);
                updated.add(adapter);
                adapters = updated;
                return true;
            }
            return false;
        }

        // Adapters are declared in the manifest as meta-data whose key is the class name
        // and whose value is "CA_UI_ADAPTER_CLASS".
        private void loadMetaAdapters(Context context) {
            // A failure such as the package not being found is logged and swallowed, and adapters
            // added before the failure stay in the list.
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info != null && info.metaData != null) {
                    Set<String> keys = info.metaData.keySet();
                    // Load order here follows keySet iteration; because the later sort is stable,
                    // adapters with equal priority keep this order.
                    for (String key : keys) {
                        Object obj = info.metaData.get(key);
                        // Calling equals on the literal tolerates null or non-string meta-data
                        // values.
                        if ("CA_UI_ADAPTER_CLASS".equals(obj)) {
                            FeedUiAdapter adapter = initUiAdapter(key);
                            // A null result from initUiAdapter is dropped by addAdapterIfAbsent.
                            addAdapterIfAbsent(adapter);

                        }
                    }
                }
            } catch (Exception e) {
                LogTool.e("FeedUiAdapterHelperImpl", "loadMetaAdapters error", e);
            }
        }

        /**
         * Only logs the problem; callers still receive the empty composite.
         */
        public void checkAdapterSet() {
            if (adapters.size() == 0) {
                LogTool.e("FeedUiAdapterHelperImpl", "FeedUiAdapter not set!");
            }
        }

        /**
         * Needs a static, accessible, no-argument getInstance declared on the class itself, since
         * getDeclaredMethod ignores inherited methods and invoke(null) needs a static method. Any
         * Throwable, including a missing class, is logged and yields null, and a returned object
         * that is not a FeedUiAdapter is dropped.
         */
        private FeedUiAdapter initUiAdapter(String className) {
            FeedUiAdapter uiAdapter = null;
            try {
                if (TextUtils.isEmpty(className)) {
                    return null;
                }
                Class<?> cls = Class.forName(className);
                Method m = cls.getDeclaredMethod("getInstance");
                Object obj = m.invoke(null);
                LogTool.i("FeedUiAdapterHelperImpl", "initUiAdapter: " + "success " + className + ", uiAdapter = " + obj);
                if (obj instanceof FeedUiAdapter) {
                    uiAdapter = (FeedUiAdapter) obj;
                }
            } catch (Throwable e) {
                LogTool.w("FeedUiAdapterHelperImpl", "initUiAdapter: fail " + className + ", e = " + e);
            }
            return uiAdapter;
        }

        /**
         * Sorts a copy in ascending priority, treating a missing annotation as 5; e.g. priorities
         * 8, none and 3 become 3, 5, 8. If anything throws, the old list is kept.
         */
        private void sortAdapters() {
            try {
                List<FeedUiAdapter> sorted = new ArrayList<>(adapters);
                Collections.sort(sorted, new Comparator<FeedUiAdapter>() {
                    @Override
                    public int compare(FeedUiAdapter o1, FeedUiAdapter o2) {
                        IFeedUiAdapter.UiAdapter annotation1 = o1.getClass().getAnnotation(IFeedUiAdapter.UiAdapter.class);
                        IFeedUiAdapter.UiAdapter annotation2 = o2.getClass().getAnnotation(IFeedUiAdapter.UiAdapter.class);
                        int priority1 = 5;
                        int priority2 = 5;
                        if (annotation1 != null) {
                            priority1 = annotation1.priority();
                        }
                        if (annotation2 != null) {
                            priority2 = annotation2.priority();
                        }
                        LogTool.i("FeedUiAdapterHelperImpl", "priority1=" + priority1 + ",p2=" + priority2);
                        // Compares instead of subtracting, so extreme priority values cannot
                        // overflow the result.
                        if (priority1 > priority2) {
                            return 1;
                        } else if (priority1 < priority2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
                adapters = sorted;
            } catch (Throwable t) {
                LogTool.w("FeedUiAdapterHelperImpl", "sortUiAdapter error!", t);
            }
        }

        @Override
        public ILifeCycleCallback getLifeCycleCallback() {
            return lifeCycleCallback;
        }
    }

    /**
     * Loads manifest-declared adapters; anything already added through setFeedUiAdapter is kept
     * and merged in.
     */
    public static void init(Context context) {
        adapterHelper.loadUiAdapters(context);
    }

    @NonNull
    public synchronized static IFeedUiAdapter getUiAdapter() {
        FeedUiAdapterHelper2.adapterHelper.checkAdapterSet();
        return FeedUiAdapterHelper2.adapterHelper;
    }
}
