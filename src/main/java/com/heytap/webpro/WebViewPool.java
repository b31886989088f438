/*
 * Keeps a small process-wide pool of WebViews so a page can reuse one instead of paying creation
 * cost. The singleton from getInstance is configured by Builder.apply, which stores the settings
 * and schedules a main-thread idle task that creates one WebView and queues it behind a
 * SoftReference. obtainWebView takes the oldest live entry, points its context wrapper at the
 * caller's context and resumes it, or builds a new one. recycleWebView resets a view, rebinds it
 * to the application, then destroys or re-queues it by cache policy.
 */
package com.heytap.webpro;

import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.heytap.webpro.core.CheckWebView;
import com.dalreren.perftest.AppContextHolder;
import com.dalreren.perftest.LogUtil;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.Queue;

public class WebViewPool {
    public static final String BLANK_URL = "about:blank";
    private static final String TAG = "WebViewPool";
    private Application application;
    private WebViewFactory factory;
    /**
     * FIFO of soft references, so the garbage collector may clear idle views under memory
     * pressure; readers must check get() for null.
     */
    private final Queue<Reference<WebView>> webViewCache = new LinkedList<>();
    private int maxCacheSize = 1;
    @CachePolicy
    private int cachePolicy = CachePolicy.NORMAL;

    /**
     * preloadWebView returns false, which removes the idle handler after one run, so each call
     * adds at most one WebView. Below API 23 off the main thread, the posted runnable calls
     * queueIdle directly, so creation happens as soon as the main thread runs it rather than when
     * the queue is idle.
     */
    @UiThread
    private void scheduleIdleWarmUp() {
        MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public final boolean queueIdle() {
                return WebViewPool.this.preloadWebView();
            }
        };
        if (Build.VERSION.SDK_INT >= 23) {
            Looper.getMainLooper().getQueue().addIdleHandler(idleHandler);
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            Looper.myQueue().addIdleHandler(idleHandler);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    idleHandler.queueIdle();
                }
            });
        }
    }

    /**
     * Each apply replaces all settings and schedules one more warm-up, even if the queue already
     * holds views.
     */
    @UiThread
    private void applyConfig(Builder builder) {
        this.application = Builder.getApplication(builder);
        this.maxCacheSize = Builder.getMaxSize(builder);
        this.cachePolicy = Builder.getCachePolicy(builder);
        this.factory = Builder.getFactory(builder);
        scheduleIdleWarmUp();
    }

    /**
     * Adds to the queue without checking maxCacheSize; the size limit is applied only in
     * recycleWebView under NORMAL.
     */
    private boolean preloadWebView() {
        WebView createWebView;
        long currentTimeMillis = System.currentTimeMillis();
        Application application = this.application;
        if (application == null) {
            createWebView = createWebView(AppContextHolder.getContext());
        } else {
            createWebView = createWebView(application);
        }
        LogUtil.log(TAG, "init webView deltaTime=" + (System.currentTimeMillis() - currentTimeMillis));
        this.webViewCache.add(new SoftReference<>(createWebView));
        return false;
    }

    /**
     * The wrapper lets the base context be swapped later; obtainWebView and recycleWebView cast
     * getContext() to MutableContextWrapper, so a factory must build its view on the wrapper it is
     * given.
     */
    private WebView createWebView(Context context) {
        MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(context);
        WebViewFactory webViewFactory = this.factory;
        if (webViewFactory == null) {
            return new CheckWebView(mutableContextWrapper);
        }
        return webViewFactory.createWebView(mutableContextWrapper);
    }

    @UiThread
    public WebView obtainWebView(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            Reference<WebView> reference = null;
            // Polls until a live entry is found, e.g. queue [cleared, live]: the first is dropped
            // and the second taken; an empty queue leaves reference null.
            while (reference == null && !this.webViewCache.isEmpty()) {
                reference = this.webViewCache.poll();
                // skip entries whose WebView has already been collected
                if (reference != null && reference.get() == null) {
                    reference = null;
                }
            }
            if (reference == null) {
                return createWebView(context);
            }
            // Read again because a soft reference can be cleared between the loop's check and this
            // line.
            WebView webView = reference.get();
            if (webView == null) {
                return createWebView(context);
            }
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
            webView.clearHistory();
            // Undoes the pauseTimers call made on recycle.
            webView.resumeTimers();
            return webView;
        } finally {
            // Runs on both hit and miss, so under AGGRESSIVE the next obtain normally finds a
            // warmed view.
            if (this.cachePolicy == CachePolicy.AGGRESSIVE) {
                scheduleIdleWarmUp();
            }
            LogUtil.log(TAG, "getCacheWebView deltaTime=" + (System.currentTimeMillis() - currentTimeMillis));
        }
    }

    @UiThread
    public void recycleWebView(WebView webView) {
        long currentTimeMillis = System.currentTimeMillis();
        // Detaching clients and loading the blank page keeps the previous page's callbacks and
        // content from reaching the next user.
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.stopLoading();
        webView.clearHistory();
        webView.loadUrl(BLANK_URL);
        webView.pauseTimers();
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // A view not built around a MutableContextWrapper cannot be rebound to the application, so
        // it is destroyed rather than pooled.
        if (!(webView.getContext() instanceof MutableContextWrapper)) {
            webView.destroy();
            return;
        }
        MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) webView.getContext();
        // Rebinding to the application means a pooled view holds no reference to the caller's
        // context, such as an activity.
        Application application = this.application;
        if (application == null) {
            mutableContextWrapper.setBaseContext(AppContextHolder.getContext());
        } else {
            mutableContextWrapper.setBaseContext(application);
        }
        // CONSERVATIVE destroys. Any value other than 1 or -1 acts as NORMAL: with maxCacheSize 1
        // and one view queued, 1 < 1 fails and the view is destroyed. AGGRESSIVE destroys every
        // live cached view and keeps only this one.
        int policy = this.cachePolicy;
        if (policy == CachePolicy.CONSERVATIVE) {
            webView.destroy();
        } else if (policy != CachePolicy.AGGRESSIVE) {
            if (this.webViewCache.size() < this.maxCacheSize) {
                this.webViewCache.add(new SoftReference<>(webView));
            } else {
                webView.destroy();
            }
        } else {
            for (Reference<WebView> reference : this.webViewCache) {
                if (reference != null) {
                    WebView cachedWebView = reference.get();
                    if (cachedWebView != null) {
                        cachedWebView.removeAllViews();
                        cachedWebView.destroy();
                        reference.clear();
                    }
                }
            }
            this.webViewCache.clear();
            this.webViewCache.add(new SoftReference<>(webView));
        }
        LogUtil.i(TAG, "recycleWebView deltaTime=" + (System.currentTimeMillis() - currentTimeMillis));
    }

    /**
     * Must return a WebView whose context is the given wrapper.
     */
    public interface WebViewFactory {
        @NonNull
        WebView createWebView(MutableContextWrapper mutableContextWrapper);
    }

    /**
     * Holder-class idiom: INSTANCE is created on first call, and class initialization makes that
     * creation happen once.
     */
    public static WebViewPool getInstance() {
        return InstanceHolder.getInstance();
    }

    public static Builder builder(@NonNull Application application) {
        return new Builder(application);
    }

    public static void applyBuilder(WebViewPool webViewPool, Builder builder) {
        webViewPool.applyConfig(builder);
    }

    public static final class InstanceHolder {
        public static final WebViewPool INSTANCE = new WebViewPool();

        public static WebViewPool getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Only these three int values are named; the annotation adds no runtime check.
     */
    public @interface CachePolicy {
        public static final int AGGRESSIVE = 1;
        public static final int CONSERVATIVE = -1;
        public static final int NORMAL = 0;
    }

    /**
     * Defaults to maxSize 1 and AGGRESSIVE, unlike the pool's own NORMAL before apply is called.
     */
    public static class Builder {
        private final Application application;
        private WebViewFactory factory;
        @IntRange(from = 1)
        private int maxSize = 1;
        @CachePolicy
        private int cachePolicy = CachePolicy.AGGRESSIVE;

        private Builder(@NonNull Application application) {
            this.application = application;
        }

        public static Application getApplication(Builder builder) {
            return builder.application;
        }

        public static int getMaxSize(Builder builder) {
            return builder.maxSize;
        }

        public static int getCachePolicy(Builder builder) {
            return builder.cachePolicy;
        }

        public static WebViewFactory getFactory(Builder builder) {
            return builder.factory;
        }

        /**
         * Must run on the main thread, as applyConfig is marked UiThread; settings take effect
         * only through this call.
         */
        public void apply() {
            WebViewPool.applyBuilder(WebViewPool.getInstance(), this);
        }

        public Builder setCachePolicy(@CachePolicy int policy) {
            this.cachePolicy = policy;
            return this;
        }

        public Builder setFactory(WebViewFactory factory) {
            this.factory = factory;
            return this;
        }

        /**
         * IntRange is a lint hint only; 0 is accepted and makes NORMAL recycling destroy every
         * view, since size() < 0 never holds.
         */
        public Builder setMaxSize(@IntRange(from = 1) int maxSize) {
            this.maxSize = maxSize;
            return this;
        }
    }
}
